package app.material;

import R.b_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import n.C_2;

public final class MaterialThemeTintView extends C_2 {
    /**
     * Each row pairs with the same index in the colors array built below, so the order here must
     * stay in step with it. All four enabled and checked combinations have a row.
     */
    public static final int[][] tintStates = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList themeTintList;
    public boolean useThemeColors;

    public MaterialThemeTintView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Built once and then reused from themeTintList, so later theme changes are not seen until the
     * field is reset. The last argument to r.a_2.s is 1.0, 0.54, 0.38 and 0.38 for the four rows.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (themeTintList == null) {
            int[] colors = new int[4];
            int overlayColor = r.a_2.n(this, 2130903287);
            int seekBarColorActive = r.a_2.n(this, 2130903306);
            int seekBarColorInactive = r.a_2.n(this, 2130903328);
            colors[0] = r.a_2.s(seekBarColorInactive, overlayColor, 1.0f);
            colors[1] = r.a_2.s(seekBarColorInactive, seekBarColorActive, 0.54f);
            colors[2] = r.a_2.s(seekBarColorInactive, seekBarColorActive, 0.38f);
            colors[3] = r.a_2.s(seekBarColorInactive, seekBarColorActive, 0.38f);
            themeTintList = new ColorStateList(tintStates, colors);
        }
        return themeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the tint only when useThemeColors is set and b_2.a(this) returns null, so an
        // existing non-null value is left untouched.
        if (useThemeColors) {
            if (b_2.a(this) == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    /**
     * Passing false hands null to b_2.c. The cached list is kept, so turning the option back on
     * reuses the same instance.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        useThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            b_2.c(this, getMaterialThemeColorsTintList());
        } else {
            b_2.c(this, null);
        }
    }
}
