// Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault (CollectionsKt__IterablesKt), default 10.
package O0;

import kotlin.collections.CollectionsKt;

public final class j_2 {
    private j_2() {
    }

    public static <T> int x0(Iterable<? extends T> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
