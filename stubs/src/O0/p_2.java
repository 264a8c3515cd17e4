// Stands for kotlin.collections.EmptyList; b = EmptyList.INSTANCE (handed out by CollectionsKt.emptyList()).
package O0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class p_2 {
    public static final List b = CollectionsKt.emptyList();

    private p_2() {
    }
}
