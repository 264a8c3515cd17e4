// Stands for androidx.core.widget.ListViewAutoScrollHelper (its AutoScrollHelper state is library-private):
// a = mScroller, c = mTarget, q = the target ListView, m = mNeedsReset, n = mNeedsCancel, o = mAnimating,
// e = shouldAnimate (no public counterpart).
package R;

import android.view.View;
import android.widget.ListView;

public abstract class g_2 {
    public a_2 a;
    public View c;
    public ListView q;
    public boolean m;
    public boolean n;
    public boolean o;

    public abstract boolean e();
}
