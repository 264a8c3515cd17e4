package app.history;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/** Blocks the calling thread for the given number of milliseconds. */
public final class SleepInvoker extends Lambda implements Function1 {
    public static final SleepInvoker instance = new SleepInvoker(1);

    public SleepInvoker(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object timeoutMs) {
        try {
            Thread.sleep(((Number) timeoutMs).longValue());
            return Unit.INSTANCE;
        } catch (InterruptedException e) {
            // Interruption surfaces as an unchecked InterruptedException. Thread.sleep has already
            // cleared the interrupted status when it throws.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
