// Stands for com.google.android.material.carousel.CarouselOrientationHelper (library-private, kept in a private
// field of CarouselLayoutManager): orientation = RecyclerView.HORIZONTAL (0) or VERTICAL (1), layoutManager = the
// carousel's layout manager. Material 1.9.0's carousel scrolls horizontally only, which canScrollHorizontally tells.
package carousel;

import androidx.recyclerview.widget.RecyclerView;

public final class CarouselOrientation {
    public final int orientation;
    public final RecyclerView.LayoutManager layoutManager;

    public CarouselOrientation(RecyclerView.LayoutManager layoutManager) {
        this.orientation = layoutManager.canScrollHorizontally() ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
        this.layoutManager = layoutManager;
    }
}
