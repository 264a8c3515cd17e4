package runtime;

import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

// Stands for kotlin.ResultKt.createFailure (failureOf) and kotlin.collections.CollectionsKt.listOf.
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static Object failureOf(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }
}
