// Stands for androidx.core.view.ViewCompat (its Api17Impl): d = getLayoutDirection.
package N;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class C_2 {
    private C_2() {
    }

    public static int d(View view) {
        return ViewCompat.getLayoutDirection(view);
    }
}
