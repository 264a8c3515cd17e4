package carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws one divider per entry in items: a vertical line at x = 0 when the layout manager scrolls
 * horizontally, otherwise a horizontal line at y = 0.
 */
public final class CarouselDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint dividerPaint = new Paint();
    public final List<CarouselItem> items = Collections.unmodifiableList(new ArrayList<>());

    public CarouselDividerDecoration() {
        // These are defaults only, because onDrawOver resets the width from a dimension resource and the
        // colour from the blend on every draw.
        dividerPaint.setStrokeWidth(5.0F);
        dividerPaint.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Paint paint = dividerPaint;
        paint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        List<CarouselItem> items = this.items;
        int itemCount = items.size();
        int left;
        int top;
        int bottom;
        int right;

        for (int index = 0; index < itemCount; ++index) {
            CarouselItem item = items.get(index);
            // A null entry throws NullPointerException here and stops the draw.
            item.getClass();
            // Blend magenta towards blue with a ratio of zero.
            float inverseRatio = 1.0F - 0.0F;
            // Each channel is a weighted sum truncated by the int cast, so with weight 0.0 each
            // equals the Color.MAGENTA channel exactly.
            float alpha = Color.alpha(Color.BLUE) * 0.0F + Color.alpha(Color.MAGENTA) * inverseRatio;
            float red = Color.red(Color.BLUE) * 0.0F + Color.red(Color.MAGENTA) * inverseRatio;
            float green = Color.green(Color.BLUE) * 0.0F + Color.green(Color.MAGENTA) * inverseRatio;
            float blue = Color.blue(Color.BLUE) * 0.0F + Color.blue(Color.MAGENTA) * inverseRatio;
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // This requires a CarouselLayoutManager, and any other type throws ClassCastException.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).canScrollHorizontally()) {
                CarouselOrientation topHelper = new CarouselOrientation(recyclerView.getLayoutManager());
                // Orientation 0 starts the line at 0, and other values start it at the top padding.
                switch (topHelper.orientation) {
                    case 0:
                        top = 0;
                        break;
                    default:
                        top = topHelper.layoutManager.getPaddingTop();
                        break;
                }
                CarouselOrientation bottomHelper = new CarouselOrientation(recyclerView.getLayoutManager());
                switch (bottomHelper.orientation) {
                    case 0:
                        bottom = bottomHelper.layoutManager.getHeight();
                        break;
                    default: {
                        RecyclerView.LayoutManager layoutManager = bottomHelper.layoutManager;
                        bottom = layoutManager.getHeight() - layoutManager.getPaddingBottom();
                        break;
                    }
                }
                canvas.drawLine(0.0F, (float) top, 0.0F, (float) bottom, paint);
            } else {
                CarouselOrientation leftHelper = new CarouselOrientation(recyclerView.getLayoutManager());
                switch (leftHelper.orientation) {
                    case 0:
                        left = leftHelper.layoutManager.getPaddingLeft();
                        break;
                    default:
                        left = 0;
                        break;
                }
                CarouselOrientation rightHelper = new CarouselOrientation(recyclerView.getLayoutManager());
                // Orientation 0 ends the line the right padding short of the width, and other values
                // end it at the width.
                switch (rightHelper.orientation) {
                    case 0: {
                        RecyclerView.LayoutManager layoutManager = rightHelper.layoutManager;
                        right = layoutManager.getWidth() - layoutManager.getPaddingRight();
                        break;
                    }
                    default:
                        right = rightHelper.layoutManager.getWidth();
                        break;
                }
                canvas.drawLine((float) left, 0.0F, (float) right, 0.0F, paint);
            }
        }
    }
}
