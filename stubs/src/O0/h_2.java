// Stands for kotlin.collections.CollectionsKt (CollectionsKt___CollectionsKt members, shrunk names):
// E0 getOrNull, F0 joinToString$default, G0/H0 plus, I0 sorted, J0 sortedWith, K0 take, M0 toList,
// N0 toMutableList, O0 toSet.
package O0;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class h_2 {
    private h_2() {
    }

    // CollectionsKt.getOrNull(list, index); the shrunk form takes the index first.
    public static <T> T E0(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    // CollectionsKt.joinToString$default with the prefix, postfix, limit and truncated arguments trimmed;
    // mask bit 0 (separator) and bit 5 (transform) ask for the defaults ", " and null.
    public static <T> String F0(Iterable<? extends T> iterable, CharSequence separator,
            Function1<? super T, ? extends CharSequence> transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, "", "", -1, "...",
                (mask & 32) != 0 ? null : transform);
    }

    // CollectionsKt.plus(Collection, Iterable)
    public static <T> List<T> G0(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.plus(collection, elements);
    }

    // CollectionsKt.plus(Collection, element)
    public static <T> List<T> H0(Collection<? extends T> collection, T element) {
        return CollectionsKt.plus(collection, element);
    }

    // CollectionsKt.sorted(Iterable)
    public static <T extends Comparable<? super T>> List<T> I0(Iterable<? extends T> iterable) {
        return CollectionsKt.sorted(iterable);
    }

    // CollectionsKt.sortedWith(Iterable, Comparator)
    public static <T> List<T> J0(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    // CollectionsKt.take(Iterable, n); the shrunk form takes n first.
    public static <T> List<T> K0(int n, Iterable<? extends T> iterable) {
        return CollectionsKt.take(iterable, n);
    }

    // CollectionsKt.toList(Iterable)
    public static <T> List<T> M0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    // CollectionsKt.toMutableList(Iterable)
    public static <T> List<T> N0(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableList(iterable);
    }

    // CollectionsKt.toSet(Iterable)
    public static <T> Set<T> O0(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
