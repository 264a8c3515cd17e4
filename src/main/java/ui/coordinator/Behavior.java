package ui.coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The behaviour a child names in XML (layout_behavior) for these LayoutParams: a
 * CoordinatorLayout.Behavior that is also told which LayoutParams it was attached to. Subclasses
 * need a public (Context, AttributeSet) constructor.
 */
public abstract class Behavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public Behavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called once the LayoutParams have read all their attributes. Does nothing by default.
     */
    public void onAttachedToLayoutParams(LayoutParams params) {
    }
}
