// Stands for androidx.core.view.ViewCompat: offsetTopAndBottom, offsetLeftAndRight.
package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsets {
    private ViewOffsets() {
    }

    public static void offsetTopAndBottom(View view, int offset) {
        ViewCompat.offsetTopAndBottom(view, offset);
    }

    public static void offsetLeftAndRight(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }
}
