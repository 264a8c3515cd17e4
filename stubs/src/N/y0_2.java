// Stands for androidx.core.view.WindowInsetsCompat: a = mImpl (as N.w0_2), d = getSystemWindowInsetTop.
package N;

import androidx.core.view.WindowInsetsCompat;

public class y0_2 extends WindowInsetsCompat {
    public final w0_2 a;

    public y0_2(WindowInsetsCompat insets) {
        super(insets);
        this.a = new w0_2(this);
    }

    public int d() {
        return getSystemWindowInsetTop();
    }
}
