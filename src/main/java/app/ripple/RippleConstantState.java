package app.ripple;

import H0.g_2;

import android.graphics.drawable.Drawable;

/**
 * Holds the wrapped g_2 and its mutated flag, so that each new RippleDrawableWrapper gets its own
 * copy of that drawable.
 */
public final class RippleConstantState extends Drawable.ConstantState {
    public g_2 drawable;
    public boolean mutated;

    public RippleConstantState(RippleConstantState src) {
        // The wrapped drawable is copied through its own constant state.
        this.drawable = (g_2) src.drawable.a_3.newDrawable();
        this.mutated = src.mutated;
    }

    @Override
    public final Drawable newDrawable() {
        // Each call copies this state first, so drawables made from the same state don't share one
        // g_2 instance.
        return new RippleDrawableWrapper(new RippleConstantState(this));
    }

    @Override
    public final int getChangingConfigurations() {
        // Reports no configuration-dependent state.
        return 0;
    }

    public RippleConstantState() {
    }
}
