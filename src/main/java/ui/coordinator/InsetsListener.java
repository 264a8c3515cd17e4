package ui.coordinator;

import N.B_2;
import N.T_2;
import N.r_2;
import N.w0_2;
import N.y0_2;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

/**
 * Updates the layout's stored insets and its draw flag whenever new window insets arrive.
 */
public final class InsetsListener implements r_2, t0.a_2 {

    public final ViewGroup layout;

    public InsetsListener(ViewGroup coordinatorLayout) {
        this.layout = coordinatorLayout;
    }

    @Override
    public y0_2 a(View view, y0_2 insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.layout;
        if (!M.a_2.a(internals.LibraryMembers.field(coordinatorLayout, "mLastInsets"), insets)) {
            internals.LibraryMembers.set(coordinatorLayout, "mLastInsets", insets);
            boolean hasInset = true;
            int inset = insets.d();
            boolean willNotDraw = false;
            // With a zero or negative inset and no background, the layout is set to skip drawing.
            // A positive inset keeps drawing on.
            if (inset <= 0) {
                hasInset = false;
            }
            internals.LibraryMembers.set(coordinatorLayout, "mDrawStatusBarBackground", hasInset);
            if (!hasInset && coordinatorLayout.getBackground() == null) {
                willNotDraw = true;
            }
            coordinatorLayout.setWillNotDraw(willNotDraw);
            w0_2 impl = insets.a;
            if (!impl.m()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = T_2.a;
                    if (B_2.b(childAt)) {
                        if (((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior() != null && impl.m()) {
                            break;
                        }
                    }
                }
            }
            // A layout pass is requested every time the stored insets are replaced.
            coordinatorLayout.requestLayout();
        }
        return insets;
    }
}
