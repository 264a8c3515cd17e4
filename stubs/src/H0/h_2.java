package H0;

import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.comparisons.ComparisonsKt;

// Stands for several top-level kotlin functions merged under one name: ResultKt.createFailure /
// throwOnFailure, ComparisonsKt.compareValues, SetsKt.setOf(vararg), CollectionsKt.listOf(element).
public final class h_2 {
    private h_2() {
    }

    // ResultKt.createFailure
    public static Object w(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    // ResultKt.throwOnFailure
    public static void p0(Object result) {
        ResultKt.throwOnFailure(result);
    }

    // ComparisonsKt.compareValues
    public static int r(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }

    // SetsKt.setOf(vararg)
    @SafeVarargs
    public static <T> Set<T> j0(T... elements) {
        return SetsKt.setOf(elements);
    }

    // CollectionsKt.listOf(element)
    public static <T> List<T> T(T element) {
        return CollectionsKt.listOf(element);
    }
}
