// Stands for kotlin.collections.EmptySet; b = EmptySet.INSTANCE (handed out by SetsKt.emptySet()).
package O0;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class r_2 {
    public static final Set b = SetsKt.emptySet();

    private r_2() {
    }
}
