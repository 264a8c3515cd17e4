package errors;

import kotlin.ResultKt;

// Stands for kotlin.ResultKt.createFailure.
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static Object toFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
