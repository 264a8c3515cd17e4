package app.ripple;

import app.license.AppUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import pro.peldefen.kalselptt.R;

/**
 * Builds an oval RippleDrawable whose mask is inset by the given margin.
 */
public abstract class RippleFactory {

    public static Drawable createRipple(Context context, int margin) {
        return buildRipple(context, margin);
    }

    /**
     * The ripple is bounded by an oval that is inset by margin on every side. For example, margin
     * 8 on a 48x48 bounds gives a 32x32 oval.
     */
    private static Drawable buildRipple(Context context, int margin) {
        GradientDrawable shape = new GradientDrawable();
        // Only the mask's alpha matters, so any opaque color works here.
        shape.setColor(Color.WHITE);
        shape.setShape(GradientDrawable.OVAL);

        InsetDrawable insetDrawable = new InsetDrawable(shape, margin, margin, margin, margin);

        TypedValue colorAttr = AppUtils.resolveThemeValue(context, R.attr.colorControlHighlight);
        // A theme attribute holds either an inline color (resourceId 0, color in data) or a
        // reference resolved through ContextCompat. If the attribute is missing, the color is null.
        final ColorStateList rippleColor = colorAttr == null ? null :
                (colorAttr.resourceId == 0 ? ColorStateList.valueOf(colorAttr.data) :
                        ContextCompat.getColorStateList(context, colorAttr.resourceId));

        // With no color resolved, color 0 is used and the ripple is fully transparent. Content is
        // null and the inset oval serves as the mask.
        return new RippleDrawable(
                rippleColor != null ? rippleColor : ColorStateList.valueOf(0),
                null,
                insetDrawable
        );
    }
}
