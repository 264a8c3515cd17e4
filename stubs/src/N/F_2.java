// Stands for androidx.core.view.ViewCompat (its Api20Impl): c = requestApplyInsets.
package N;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class F_2 {
    private F_2() {
    }

    public static void c(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
