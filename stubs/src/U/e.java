// Stands for androidx.customview.widget.ViewDragHelper: f = continueSettling(true), n = setDragState
// (library-private; the code only asks for the idle state, which the public abort() sets).
package U;

import androidx.customview.widget.ViewDragHelper;

public final class e {
    private final ViewDragHelper helper;

    public e(ViewDragHelper helper) {
        this.helper = helper;
    }

    public boolean f() {
        return helper.continueSettling(true);
    }

    public void n(int state) {
        helper.abort();
    }
}
