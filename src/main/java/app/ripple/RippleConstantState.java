package app.ripple;

import com.google.android.material.shape.MaterialShapeDrawable;

import android.graphics.drawable.Drawable;

/**
 * Holds the wrapped shape drawable and its mutated flag, so that each new RippleDrawableWrapper
 * gets its own copy of that drawable.
 */
public final class RippleConstantState extends Drawable.ConstantState {
    public MaterialShapeDrawable drawable;
    public boolean mutated;

    public RippleConstantState(RippleConstantState src) {
        // The wrapped drawable is copied through its own constant state.
        this.drawable = (MaterialShapeDrawable) src.drawable.getConstantState().newDrawable();
        this.mutated = src.mutated;
    }

    @Override
    public final Drawable newDrawable() {
        // Each call copies this state first, so drawables made from the same state don't share one
        // shape drawable.
        return new RippleDrawableWrapper(new RippleConstantState(this));
    }

    @Override
    public final int getChangingConfigurations() {
        // Reports no configuration-dependent state.
        return 0;
    }

    public RippleConstantState(MaterialShapeDrawable drawable) {
        this.drawable = drawable;
    }
}
