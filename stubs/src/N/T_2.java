// Stands for androidx.core.view.ViewCompat: a = its static view map (library-private, read only to load the
// class), j = offsetLeftAndRight.
package N;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class T_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private T_2() {
    }

    public static void j(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }
}
