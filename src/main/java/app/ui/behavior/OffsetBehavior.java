/*
 * CoordinatorLayout behavior that lays a child out through an overridable hook, then records the
 * child's resulting top and left in a helper object created on first layout.
 */
package app.ui.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.datepicker.l_2;

public abstract class OffsetBehavior extends CoordinatorLayout.Behavior {
    public l_2 helper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        layoutChild(coordinatorLayout, view, layoutDirection);
        // Created once and kept, so it stays bound to the first view laid out.
        if (this.helper == null) {
            this.helper = new l_2(view);
        }
        l_2 offsetUtils = this.helper;
        View helperView = offsetUtils.view;
        offsetUtils.layoutTop = helperView.getTop();
        offsetUtils.layoutLeft = helperView.getLeft();
        ViewCompat.offsetTopAndBottom(helperView, 0 - (helperView.getTop() - offsetUtils.layoutTop));
        ViewCompat.offsetLeftAndRight(helperView, 0 - (helperView.getLeft() - offsetUtils.layoutLeft));
        // True tells CoordinatorLayout the behavior has laid the child out itself.
        return true;
    }

    /**
     * Subclasses override this to change placement; by default the parent's standard layout is
     * used.
     */
    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        coordinatorLayout.onLayoutChild(view, layoutDirection);
    }
}
