/*
 * Checks that a CoordinatorLayout child whose behavior is an OffsetBehavior subclass with an empty
 * body is placed by the coordinator's own gravity layout with no offset left over. The layout is
 * measured and laid out by hand at a fixed size so the child's edges can be predicted exactly.
 */
package app.ui.behavior;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OffsetBehaviorTest {

    @Test
    public void childIsPlacedByTheCoordinatorWithItsOffsetsReset() {
        Context context = RuntimeEnvironment.getApplication();
        CoordinatorLayout layout = new CoordinatorLayout(context);
        View child = new View(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(50, 40);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        // The anonymous subclass adds nothing, so only OffsetBehavior's own code is under test.
        OffsetBehavior behavior = new OffsetBehavior() {
        };
        params.setBehavior(behavior);
        layout.addView(child, params);

        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 100);

        // Worked placement: the layout is 200 by 100 and the child 50 by 40 at bottom and end in
        // left-to-right layout, so left is 200 - 50 = 150 and top is 100 - 40 = 60; any offset
        // kept by the behavior would shift these values.
        assertEquals(150, child.getLeft());
        assertEquals(60, child.getTop());
    }
}
