package results;

import kotlin.ResultKt;

// Stands for kotlin.ResultKt.createFailure.
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static Object wrapFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
