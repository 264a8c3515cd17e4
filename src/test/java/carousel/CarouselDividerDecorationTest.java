/*
 * Checks that CarouselDividerDecoration takes its divider paint's stroke width from Material's
 * carousel debug keyline width dimension when it draws over a RecyclerView that uses a
 * CarouselLayoutManager.
 */
package carousel;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarouselDividerDecorationTest {

    @Test
    public void drawingUsesTheKeylineWidthFromResources() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new CarouselLayoutManager());
        CarouselDividerDecoration decoration = new CarouselDividerDecoration();

        // A bare Canvas and a fresh State are enough because the test reads only the paint
        // afterwards; no items are laid out.
        decoration.onDrawOver(new Canvas(), recyclerView, new RecyclerView.State());

        // Zero tolerance: the stroke width must be the raw getDimension value in pixels, not a
        // rounded one.
        assertEquals(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width),
                decoration.dividerPaint.getStrokeWidth(), 0f);
    }
}
