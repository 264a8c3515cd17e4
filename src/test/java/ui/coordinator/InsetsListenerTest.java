package ui.coordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InsetsListenerTest {

    @Test
    public void newInsetsAreKeptByTheLayoutAndATopInsetDrawsTheStatusBarWithAFittingChild() {
        CoordinatorLayout layout = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        child.setFitsSystemWindows(true);
        layout.addView(child);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build();

        assertEquals(insets, new InsetsListener(layout).onApplyWindowInsets(layout, insets));

        assertEquals(insets, layout.getLastWindowInsets());
        assertFalse(layout.willNotDraw());
    }
}
