package app.kiosk;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Menambahkan insets layar ke padding awal view.
public final class WindowInsetsPadding implements N.r_2 {
    /**
     * Base padding is captured once. Each inset pass rebuilds the padding from these values, so
     * repeated passes never add up.
     */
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
    public final N.y0_2 a(View v, N.y0_2 windowInsets) {
        Intrinsics.checkNotNullParameter(v, "v");
        N.w0_2 impl = windowInsets.a;
        E.d_2 bars = impl.f(135);
        Intrinsics.checkNotNullExpressionValue(bars, "getInsets(...)");
        E.d_2 ime = impl.f(8);
        Intrinsics.checkNotNullExpressionValue(ime, "getInsets(...)");
        // Bottom takes the larger of the two bottom insets, not their sum: 48 and 300 with a base
        // of 16 give 316.
        v.setPadding(this.paddingLeft + bars.a, this.paddingTop + bars.b, this.paddingRight + bars.c, Math.max(bars.d, ime.d) + this.paddingBottom);
        // The insets are passed on as received.
        return windowInsets;
    }
}
