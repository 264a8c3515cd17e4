// Stands for androidx.core.view.ViewCompat (its Api21Impl): m = getZ, u = setOnApplyWindowInsetsListener.
package N;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public final class H_2 {
    private H_2() {
    }

    public static float m(View view) {
        return ViewCompat.getZ(view);
    }

    public static void u(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
