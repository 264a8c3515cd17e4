// Stands for androidx.customview.widget.ExploreByTouchHelper: l = getVisibleVirtualViews, o =
// onPopulateNodeForVirtualView (with the O.o_2 stand-in for the node). The code gives no hit test and no virtual
// actions, so those answer "no virtual view" and "not handled".
package U;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 extends ExploreByTouchHelper {
    public b_2(View host) {
        super(host);
    }

    public abstract void l(ArrayList virtualViewIds);

    public abstract void o(int virtualViewId, O.o_2 node);

    @Override
    protected final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        l((ArrayList) virtualViewIds);
    }

    @Override
    protected final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        o(virtualViewId, new O.o_2(node.unwrap()));
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        return INVALID_ID;
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}
