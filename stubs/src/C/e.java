// Stands for androidx.core.content.ContextCompat: a = checkSelfPermission, c = getColor, d = getColorStateList.
package C;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

public final class e {
    private e() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int c(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList d(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }
}
