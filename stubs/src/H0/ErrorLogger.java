package H0;

import kotlin.ResultKt;

// Stands for kotlin.ResultKt.createFailure.
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static Object record(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
