// Stands for androidx.core.content.res.ResourcesCompat: a = sTempTypedValue (library-private; a stand-in
// ThreadLocal), b = getFont(Context, int), c = loadFont(context, id, value, style, callback, fromLayoutInflater,
// cachedOnly), handed on to getCachedFont when only the cache is asked, else to getFont with the callback.
package D;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public final class o_2 {
    public static final ThreadLocal a = new ThreadLocal();

    private o_2() {
    }

    public static Typeface b(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }

    public static Typeface c(Context context, int id, TypedValue value, int style, b_2 callback,
            boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        if (isCachedOnly) {
            return ResourcesCompat.getCachedFont(context, id);
        }
        return ResourcesCompat.getFont(context, id, value, style, callback);
    }
}
