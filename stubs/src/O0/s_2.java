// Stands for kotlin.collections.MapsKt.mapCapacity.
package O0;

import kotlin.collections.MapsKt;

public final class s_2 {
    private s_2() {
    }

    public static int u0(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
