// Stands for com.google.android.material.color.MaterialColors: n = getColor(View, int), s = layer(int, int, float).
package r;

import android.view.View;

import com.google.android.material.color.MaterialColors;

public final class a_2 {
    private a_2() {
    }

    public static int n(View view, int colorAttributeResId) {
        return MaterialColors.getColor(view, colorAttributeResId);
    }

    public static int s(int backgroundColor, int overlayColor, float overlayAlpha) {
        return MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
    }
}
