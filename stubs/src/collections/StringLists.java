// Stands for kotlin.collections.CollectionsKt.listOf(vararg elements).
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StringLists {
    private StringLists() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
