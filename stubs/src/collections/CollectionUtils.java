// Stands for kotlin.collections.CollectionsKt.contains(Iterable, element) and sortedWith(Iterable, Comparator).
package collections;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    // CollectionsKt.contains(Iterable, element)
    public static <T> boolean contains(Iterable<? extends T> iterable, T element) {
        return CollectionsKt.contains(iterable, element);
    }

    // CollectionsKt.sortedWith(Iterable, Comparator)
    public static <T> List<T> sortedCopy(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }
}
