// Stands for androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior.
package coordinator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class BehaviorBase extends CoordinatorLayout.Behavior {
}
