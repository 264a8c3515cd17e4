package runtime;

import kotlin.jvm.internal.Intrinsics;

// Stands for kotlin.jvm.internal.Intrinsics (areEqual, checkNotNull).
public final class Checks {
    private Checks() {
    }

    // Intrinsics.areEqual
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    // Intrinsics.checkNotNull
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
