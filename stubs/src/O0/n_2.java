// Stands for kotlin.collections.CollectionsKt.removeAll(MutableList, predicate) (CollectionsKt__MutableCollectionsKt).
package O0;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class n_2 {
    private n_2() {
    }

    public static <T> boolean A0(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
