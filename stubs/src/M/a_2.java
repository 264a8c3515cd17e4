// Stands for androidx.core.util.ObjectsCompat: a = equals.
package M;

import androidx.core.util.ObjectsCompat;

public final class a_2 {
    private a_2() {
    }

    public static boolean a(Object first, Object second) {
        return ObjectsCompat.equals(first, second);
    }
}
