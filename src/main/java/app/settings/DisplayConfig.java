package app.settings;

import android.content.Context;

import app.license.AppUtils;
import audio.AudioHelpers;

/**
 * Nilai yang dibaca dari atribut tema beserta kepadatan piksel layar.
 */
public final class DisplayConfig {
    /**
     * Rounds to 5; the tiny excess above 5.1 does not change the result.
     */
    public static final int defaultCount = (int) Math.round(5.1000000000000005);
    public final boolean compact;
    public final int gridColumns;
    public final int gridRows;
    public final int gridGap;
    public final float density;

    /**
     * All fields are final and read once here, so a theme or density change needs a new instance.
     */
    public DisplayConfig(Context context) {
        final boolean isCompact = AppUtils.getThemeBoolean(context, 2130903455, false);
        final int columns = AudioHelpers.resolveColorAttr(
                context, 2130903454, 0);
        final int rows = AudioHelpers.resolveColorAttr(
                context, 2130903453, 0);
        final int gap = AudioHelpers.resolveColorAttr(
                context, 2130903328, 0);
        float density = context.getResources().getDisplayMetrics().density;
        this.compact = isCompact;
        this.gridColumns = columns;
        this.gridRows = rows;
        this.gridGap = gap;
        this.density = density;
    }
}
