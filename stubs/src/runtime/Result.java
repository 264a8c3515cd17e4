package runtime;

// Stands for kotlin.Result; exceptionOrNull(r) is Result.exceptionOrNull (exceptionOrNull-impl, not
// callable by name from Java, so its inline body is written out).
public final class Result {
    private Result() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
