// Stands for kotlin.collections.EmptyMap; b = EmptyMap.INSTANCE (handed out by MapsKt.emptyMap()).
package O0;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class q_2 {
    public static final Map b = MapsKt.emptyMap();

    private q_2() {
    }
}
