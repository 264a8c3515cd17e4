package N0;

import kotlin.Result;

// Stands for kotlin.Result; a(r) is Result.exceptionOrNull (exceptionOrNull-impl, not callable by
// name from Java, so its inline body is written out).
public final class e {
    private e() {
    }

    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
