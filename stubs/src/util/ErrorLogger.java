package util;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.collections.SetsKt;

// Stands for kotlin.ResultKt.createFailure and kotlin.collections.SetsKt.setOf(vararg).
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return SetsKt.setOf(elements);
    }
}
