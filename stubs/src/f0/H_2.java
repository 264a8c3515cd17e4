// Stands for androidx.recyclerview.widget.RecyclerView.LayoutManager: B/C/D/E = getPaddingBottom/Left/Right/Top,
// h = collectAdjacentPrefetchPositions, i(int, registry) = collectInitialPrefetchPositions; the fields stand for
// its library-private state: i = mItemPrefetchEnabled, j = mPrefetchMaxCountObserved,
// k = mPrefetchMaxObservedInInitialPrefetch, n = mWidth, o = mHeight.
package f0;

import androidx.recyclerview.widget.RecyclerView;

public abstract class H_2 extends RecyclerView.LayoutManager {
    public boolean i;
    public int j;
    public boolean k;
    public int n;
    public int o;

    public int B() {
        return getPaddingBottom();
    }

    public int C() {
        return getPaddingLeft();
    }

    public int D() {
        return getPaddingRight();
    }

    public int E() {
        return getPaddingTop();
    }

    public void h(int dx, int dy, RecyclerView.State state, Object registry) {
        collectAdjacentPrefetchPositions(dx, dy, state, (RecyclerView.LayoutManager.LayoutPrefetchRegistry) registry);
    }

    public void i(int adapterItemCount, Object registry) {
        collectInitialPrefetchPositions(adapterItemCount, (RecyclerView.LayoutManager.LayoutPrefetchRegistry) registry);
    }
}
