// Stands for androidx.core.view.OnApplyWindowInsetsListener: a = onApplyWindowInsets, taking and giving the
// N.y0_2 stand-in for WindowInsetsCompat.
package N;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public interface r_2 extends OnApplyWindowInsetsListener {
    y0_2 a(View view, y0_2 insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return a(view, new y0_2(insets));
    }
}
