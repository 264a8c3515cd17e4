package app.logging;

import kotlin.ResultKt;

// Stands for kotlin.ResultKt.createFailure.
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static Object logFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
