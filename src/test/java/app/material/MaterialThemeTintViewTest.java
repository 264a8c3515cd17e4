package app.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialThemeTintViewTest {

    @Test
    public void themeColorsGiveTheFourStateButtonTint() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light);
        MaterialThemeTintView view = new MaterialThemeTintView(context, null);
        view.setUseMaterialThemeColors(true);

        ColorStateList tint = CompoundButtonCompat.getButtonTintList(view);
        int surface = MaterialColors.getColor(view, R.attr.colorSurface);
        int activated = MaterialColors.getColor(view, R.attr.colorControlActivated);
        int onSurface = MaterialColors.getColor(view, R.attr.colorOnSurface);
        assertEquals(MaterialColors.layer(surface, activated, 1f),
                tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0));
        assertEquals(MaterialColors.layer(surface, onSurface, 0.54f),
                tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        assertEquals(MaterialColors.layer(surface, onSurface, 0.38f),
                tint.getColorForState(new int[]{android.R.attr.state_checked}, 0));

        view.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(view));
    }
}
