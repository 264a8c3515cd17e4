/*
 * Round-trips window insets through InsetsBuilderHelper: system window and stable insets set on a
 * new builder must survive build() and also a second builder created from the built insets.
 */
package compat;

import static org.junit.Assert.assertEquals;

import android.graphics.Insets;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsetsBuilderHelperTest {

    @Test
    public void builtInsetsCarryWhatWasSet() {
        WindowInsets.Builder builder = InsetsBuilderHelper.newBuilder();
        InsetsBuilderHelper.setSystemWindowInsets(builder, Insets.of(0, 24, 0, 0));
        InsetsBuilderHelper.setStableInsets(builder, Insets.of(0, 0, 0, 48));
        WindowInsets insets = builder.build();

        // Copying through newBuilderFrom must keep both kinds: 24 at the top for the system window
        // and 48 at the bottom for stable.
        WindowInsets copy = InsetsBuilderHelper.newBuilderFrom(insets).build();
        assertEquals(24, copy.getSystemWindowInsetTop());
        assertEquals(48, copy.getStableInsetBottom());
    }
}
