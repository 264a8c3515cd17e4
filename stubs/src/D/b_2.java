// Stands for androidx.core.content.res.ResourcesCompat.FontCallback: h = onFontRetrievalFailed,
// i = onFontRetrieved, a = callbackFailAsync (on the main thread, no handler given).
package D;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public abstract class b_2 extends ResourcesCompat.FontCallback {
    public abstract void h(int reason);

    public abstract void i(Typeface typeface);

    @Override
    public final void onFontRetrievalFailed(int reason) {
        h(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        i(typeface);
    }

    public final void a(int reason) {
        callbackFailAsync(reason, null);
    }
}
