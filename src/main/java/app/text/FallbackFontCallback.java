/*
 * AppUtils callback that sits between TextAppearance.loadFontAsync and a caller's callback. A
 * loaded typeface is first applied to the captured TextPaint and then forwarded with the same sync
 * flag. A failure reason goes straight to the wrapped callback's setWeight, and the paint keeps
 * the typeface applied before the load.
 */
package app.text;

import app.license.AppUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FallbackFontCallback extends AppUtils {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint textPaint;

    public final AppUtils callback;

    public FallbackFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, AppUtils appUtils) {
        super(0);
        this.textAppearance = textAppearance;
        this.context = context;
        this.textPaint = textPaint;
        this.callback = appUtils;
    }

    @Override
    public final void onTypefaceLoaded(Typeface typeface, boolean sync) {
        this.textAppearance.applyTypefaceToPaint(this.context, this.textPaint, typeface);
        this.callback.onTypefaceLoaded(typeface, sync);
    }

    @Override
    public final void setWeight(int reason) {
        this.callback.setWeight(reason);
    }
}
