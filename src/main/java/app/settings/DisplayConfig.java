/*
 * Reads three theme colors (elevation overlay, overlay accent and surface) and the elevation
 * overlay flag from a Context once at construction. It also reads the display density and keeps
 * all five as final fields. 0 is passed as the default for each color and false for the flag.
 */
package app.settings;

import android.content.Context;

import app.license.AppUtils;
import audio.AudioHelpers;

import pro.peldefen.kalselptt.R;

/**
 * Nilai yang dibaca dari atribut tema beserta kepadatan piksel layar.
 */
public final class DisplayConfig {
    /**
     * Math.round of 5.1000000000000005 gives 5, so this alpha constant is 5.
     */
    public static final int overlayAccentColorAlpha = (int) Math.round(5.1000000000000005);
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int elevationOverlayAccentColor;
    public final int colorSurface;
    public final float density;

    public DisplayConfig(Context context) {
        final boolean overlayEnabled = AppUtils.getThemeBoolean(context, R.attr.elevationOverlayEnabled, false);
        final int overlayColor = AudioHelpers.resolveColorAttr(
                context, R.attr.elevationOverlayColor, 0);
        final int overlayAccentColor = AudioHelpers.resolveColorAttr(
                context, R.attr.elevationOverlayAccentColor, 0);
        final int surfaceColor = AudioHelpers.resolveColorAttr(
                context, R.attr.colorSurface, 0);
        // The density is read once here, so a later change in display metrics does not reach an
        // existing instance.
        float density = context.getResources().getDisplayMetrics().density;
        this.elevationOverlayEnabled = overlayEnabled;
        this.elevationOverlayColor = overlayColor;
        this.elevationOverlayAccentColor = overlayAccentColor;
        this.colorSurface = surfaceColor;
        this.density = density;
    }
}
