/*
 * Checks that DisplayConfig, built from a themed Context, captures the theme's elevation overlay
 * flag, overlay color and surface color exactly as Material's ElevationOverlayProvider reads them
 * from the same Context, along with the display density.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.elevation.ElevationOverlayProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayConfigTest {

    @Test
    public void readsTheElevationOverlaySettingsOfTheTheme() {
        // The assertion on elevationOverlayEnabled needs a theme with the overlay turned on, which
        // is why this theme is used.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents);
        DisplayConfig config = new DisplayConfig(context);
        ElevationOverlayProvider provider = new ElevationOverlayProvider(context);

        assertTrue(config.elevationOverlayEnabled);
        assertEquals(provider.getThemeElevationOverlayColor(), config.elevationOverlayColor);
        assertEquals(provider.getThemeSurfaceColor(), config.colorSurface);
        // Density is compared with zero tolerance, so DisplayConfig must copy the metric without
        // any rounding.
        assertEquals(context.getResources().getDisplayMetrics().density, config.density, 0f);
    }
}
