/*
 * Pushes a font result into the TypefaceTarget held by a ContentHolder, but only while cancelled
 * is false. A loaded typeface is applied directly. On failure, the typeface given at construction
 * is applied instead. In both cases refresh(false) runs only when updateTypeface reports that the
 * target changed.
 */
package app.text;

import app.license.AppUtils;
import app.link.ContentHolder;
import app.widget.TypefaceTarget;

import android.graphics.Typeface;

public final class ResourceFontCallback extends AppUtils {
    public final Typeface typeface;
    public boolean cancelled;
    public final ContentHolder holder;

    public ResourceFontCallback(ContentHolder contentHolder, Typeface typeface) {
        super(0);
        this.typeface = typeface;
        this.holder = contentHolder;
    }

    @Override
    public final void onTypefaceLoaded(Typeface typeface, boolean sync) {
        if (!this.cancelled) {
            TypefaceTarget target = (TypefaceTarget) this.holder.value;
            if (target.updateTypeface(typeface)) {
                target.refresh(false);
            }
        }
    }

    @Override
    public final void setWeight(int reason) {
        if (!this.cancelled) {
            TypefaceTarget target = (TypefaceTarget) this.holder.value;
            Typeface typeface = this.typeface;
            if (target.updateTypeface(typeface)) {
                target.refresh(false);
            }
        }
    }
}
