/*
 * Window-insets listener for a CoordinatorLayout. It stores the latest insets in the layout,
 * decides whether a status-bar background is drawn, and requests a new layout when the insets
 * change. It returns the insets it received in every case.
 */
package ui.coordinator;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements OnApplyWindowInsetsListener {

    public final ViewGroup layout;

    public InsetsListener(ViewGroup coordinatorLayout) {
        this.layout = coordinatorLayout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.layout;
        // Insets equal to the stored ones do nothing, so repeated dispatches of the same insets
        // trigger no layout pass.
        if (!ObjectsCompat.equals(internals.LibraryMembers.field(coordinatorLayout, "mLastInsets"), insets)) {
            internals.LibraryMembers.set(coordinatorLayout, "mLastInsets", insets);
            boolean hasInset = true;
            int inset = insets.getSystemWindowInsetTop();
            boolean willNotDraw = false;
            // A top inset of 24 turns the status-bar background on; 0 or a negative value turns it
            // off.
            if (inset <= 0) {
                hasInset = false;
            }
            internals.LibraryMembers.set(coordinatorLayout, "mDrawStatusBarBackground", hasInset);
            // The layout skips its own drawing only when it has neither a status-bar background
            // nor a view background to paint.
            if (!hasInset && coordinatorLayout.getBackground() == null) {
                willNotDraw = true;
            }
            coordinatorLayout.setWillNotDraw(willNotDraw);
            if (!insets.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    if (ViewCompat.getFitsSystemWindows(childAt)) {
                        if (((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior() != null && insets.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }
}
