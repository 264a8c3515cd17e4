/*
 * Checks under Robolectric that RippleFactory.createRipple, given a Light Material theme, returns
 * a RippleDrawable with exactly one layer whose ripple color is the theme's colorControlHighlight.
 */
package app.ripple;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RippleFactoryTest {

    @Test
    public void ovalRippleTakesTheThemeHighlightColor() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light);
        // The result is cast to RippleDrawable, so any other Drawable type fails here with a
        // ClassCastException before either assertion runs.
        RippleDrawable ripple = (RippleDrawable) RippleFactory.createRipple(context, 8);

        // The color is read by reflection from the framework's private mState.mColor fields, so
        // renaming those fields breaks this line and not the factory.
        ColorStateList color = ReflectionHelpers.getField(ReflectionHelpers.getField(ripple, "mState"), "mColor");
        assertEquals(MaterialColors.getColor(context, R.attr.colorControlHighlight, 0), color.getDefaultColor());
        assertEquals(1, ripple.getNumberOfLayers());
    }
}
