/*
 * Tests two parts of the ripple code. RippleColors decides which state sets count as interactive
 * and supplies a default color. RippleConstantState must hand each new drawable its own copy of
 * the MaterialShapeDrawable, with the same fill color, and that copy is marked mutated once the
 * drawable is pressed.
 */
package app.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RippleTest {

    /**
     * Enabled plus pressed is the state set treated as interactive; pressed alone is rejected in
     * the first test.
     */
    private static final int[] PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    @Test
    public void onlyEnabledAndInteractiveStatesCount() {
        assertTrue(RippleColors.isInteractiveState(PRESSED));
        assertFalse(RippleColors.isInteractiveState(new int[]{android.R.attr.state_pressed}));
        // A null list still yields a ColorStateList rather than null, and its default color is
        // fully transparent.
        assertEquals(Color.TRANSPARENT, RippleColors.ensureVisibleDefaultColor(null).getDefaultColor());
    }

    @Test
    public void eachNewDrawableGetsItsOwnShapeAndDrawsWhenPressed() {
        MaterialShapeDrawable shape = new MaterialShapeDrawable();
        shape.setFillColor(ColorStateList.valueOf(Color.RED));
        RippleConstantState state = new RippleConstantState(shape);

        Drawable drawable = state.newDrawable();
        RippleConstantState copy = (RippleConstantState) drawable.getConstantState();
        // The copy must not be the original shape, so mutating one drawable cannot change another
        // built from the same state.
        assertNotSame(shape, copy.drawable);
        assertEquals(Color.RED, copy.drawable.getFillColor().getDefaultColor());

        // setState returns true only when the state change altered the drawable; here the press
        // must both do that and set the copy's mutated flag.
        assertTrue(drawable.setState(PRESSED));
        assertTrue(copy.mutated);
    }
}
