package app.ripple;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The drawable a RippleConstantState makes: it draws the state's shape drawable only while the
 * view is in an interactive state (enabled and pressed, focused or hovered), as a ripple stand-in.
 * The state's mutated flag records whether it is drawn.
 */
public final class RippleDrawableWrapper extends Drawable {
    private final RippleConstantState state;

    public RippleDrawableWrapper(RippleConstantState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        if (state.mutated) {
            state.drawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        state.drawable.setBounds(bounds);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = state.drawable.setState(stateSet);
        boolean interactive = RippleColors.isInteractiveState(stateSet);
        if (state.mutated != interactive) {
            state.mutated = interactive;
            changed = true;
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return state.drawable.getOpacity();
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
