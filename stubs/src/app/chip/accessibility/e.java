// Stands for com.google.android.material.chip.ChipDrawable (made only by the library): K = closeIconVisible
// (isCloseIconVisible), getOutline handed on.
package app.chip.accessibility;

import android.graphics.Outline;

import com.google.android.material.chip.ChipDrawable;

public final class e {
    public final ChipDrawable drawable;
    public final boolean K;

    public e(ChipDrawable drawable) {
        this.drawable = drawable;
        this.K = drawable.isCloseIconVisible();
    }

    public void getOutline(Outline outline) {
        drawable.getOutline(outline);
    }
}
