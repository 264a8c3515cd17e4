/*
 * Builds a new single-thread executor, with threads from NamedThreadFactory(1), on every invoke.
 * INSTANCE is the shared zero-argument function object, and repeated calls return separate
 * executors.
 */
package app.ptt;

import app.link.NamedThreadFactory;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExecutorFactory extends Lambda implements Function0 {
    public static final ExecutorFactory INSTANCE = new ExecutorFactory(0);

    public ExecutorFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
    }
}
