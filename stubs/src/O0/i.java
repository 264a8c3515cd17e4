// Stands for kotlin.collections.CollectionsKt (CollectionsKt__CollectionsKt members): u0 lastIndex, v0 listOf,
// w0 throwCountOverflow.
package O0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class i {
    private i() {
    }

    // CollectionsKt.getLastIndex(list)
    public static <T> int u0(List<? extends T> list) {
        return CollectionsKt.getLastIndex(list);
    }

    // CollectionsKt.listOf(vararg elements)
    public static <T> List<T> v0(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    // CollectionsKt.throwCountOverflow()
    public static void w0() {
        CollectionsKt.throwCountOverflow();
    }
}
