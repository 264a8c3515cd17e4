// Stands for androidx.constraintlayout.widget.ConstraintSet: b(layout) = clone(layout).
package x;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class n_2 extends ConstraintSet {

    public void b(ConstraintLayout layout) {
        clone(layout);
    }
}
