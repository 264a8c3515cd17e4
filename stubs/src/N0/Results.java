package N0;

import kotlin.Result;

// Stands for kotlin.Result; exceptionOf(r) is Result.exceptionOrNull (exceptionOrNull-impl, not
// callable by name from Java, so its inline body is written out).
public final class Results {
    private Results() {
    }

    public static Throwable exceptionOf(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
