/*
 * Applies window insets as padding. Each dispatch sets the view's padding to the stored base
 * values plus the current insets, so repeated dispatches replace the padding rather than add up.
 * The insets are returned unchanged for the rest of the dispatch.
 */
package app.kiosk;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

// Menambahkan insets layar ke padding awal view.
public final class WindowInsetsPadding implements OnApplyWindowInsetsListener {
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    public WindowInsetsPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Insets bars = windowInsets.getInsets(135);
        Intrinsics.checkNotNullExpressionValue(bars, "getInsets(...)");
        Insets ime = windowInsets.getInsets(8);
        Intrinsics.checkNotNullExpressionValue(ime, "getInsets(...)");
        // The bottom padding takes the larger of the mask 135 and mask 8 bottoms, then adds the
        // base. For example, a base of 16 with 48 and 600 gives 616, and with the mask 8 bottom at
        // 0 it gives 64.
        v.setPadding(this.paddingLeft + bars.left, this.paddingTop + bars.top, this.paddingRight + bars.right, Math.max(bars.bottom, ime.bottom) + this.paddingBottom);
        return windowInsets;
    }
}
