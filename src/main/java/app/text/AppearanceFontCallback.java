/*
 * Relays the result of an asynchronous ResourcesCompat font fetch into a TextAppearance and on to
 * an AppUtils callback. On success it applies textStyle to the fetched typeface, stores it, marks
 * fontLoaded and reports it with sync false. On failure it marks fontLoaded, leaves typeface as it
 * was and passes the reason code to setWeight.
 */
package app.text;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import app.license.AppUtils;

public final class AppearanceFontCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance textAppearance;
    public final AppUtils callback;

    public AppearanceFontCallback(TextAppearance textAppearance, AppUtils appUtils) {
        this.textAppearance = textAppearance;
        this.callback = appUtils;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.textAppearance.fontLoaded = true;
        this.callback.setWeight(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontLoaded = true;
        this.callback.onTypefaceLoaded(textAppearance.typeface, false);
    }
}
