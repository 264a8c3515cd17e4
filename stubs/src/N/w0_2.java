// Stands for androidx.core.view.WindowInsetsCompat.Impl (library-private), handed on to the public
// WindowInsetsCompat members: f = getInsets(typeMask) (as the E.d_2 stand-in for Insets), m = isConsumed.
package N;

import androidx.core.view.WindowInsetsCompat;

public final class w0_2 {
    private final WindowInsetsCompat insets;

    public w0_2(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public E.d_2 f(int typeMask) {
        return new E.d_2(insets.getInsets(typeMask));
    }

    public boolean m() {
        return insets.isConsumed();
    }
}
