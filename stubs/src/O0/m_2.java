// Stands for kotlin.collections.CollectionsKt.sortWith(MutableList, Comparator) (CollectionsKt__MutableCollectionsJVMKt).
package O0;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class m_2 {
    private m_2() {
    }

    public static <T> void y0(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
