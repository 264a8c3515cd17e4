// Stands for androidx.core.view.ViewCompat (its Api16Impl): b = getFitsSystemWindows, m = postOnAnimation,
// n = postOnAnimationDelayed.
package N;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class B_2 {
    private B_2() {
    }

    public static boolean b(View view) {
        return ViewCompat.getFitsSystemWindows(view);
    }

    public static void m(View view, Runnable action) {
        ViewCompat.postOnAnimation(view, action);
    }

    public static void n(View view, Runnable action, long delayMillis) {
        ViewCompat.postOnAnimationDelayed(view, action, delayMillis);
    }
}
