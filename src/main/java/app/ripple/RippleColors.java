/*
 * Ripple color helpers. ensureVisibleDefaultColor turns a null color into transparent and warns
 * about a hidden default color on older APIs. isInteractiveState tells whether a state set is
 * enabled and also focused, pressed or hovered.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

/**
 * Helpers for ripple colors and view states.
 */
public abstract class RippleColors {
    /**
     * Used as the state set for reading the color shown while enabled and pressed.
     */
    public static final int[] enabledPressedStates = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String tag = RippleColors.class.getSimpleName();

    public static ColorStateList ensureVisibleDefaultColor(
            ColorStateList rippleColor) {
        // A null input becomes a fully transparent list, so callers never receive null.
        if (rippleColor == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
        // On API 27 and below the default color finishes the ripple animation, so a transparent
        // default color next to a visible pressed color gets a warning.
        if (Build.VERSION.SDK_INT <= 27
                && Color.alpha(rippleColor.getDefaultColor()) == 0
                && Color.alpha(rippleColor.getColorForState(enabledPressedStates, Color.TRANSPARENT))
                != 0) {
            Log.w(tag,
                    "Use a non-transparent color for the"
                            + " default color as it will be used to finish ripple animations.");
        }
        return rippleColor;
    }

    /**
     * For {state_enabled, state_pressed}, the result is true. For {state_pressed} alone, the
     * result is false because enabled is missing.
     */
    public static boolean isInteractiveState(final int[] states) {
        boolean enabled = false;
        boolean interactive = false;
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                interactive = true;
            }
        }
        return enabled && interactive;
    }
}
