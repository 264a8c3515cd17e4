package app.ptt;

import app.link.NamedThreadFactory;

import java.util.concurrent.Executors;

public final class ExecutorFactory extends b1.k_2 implements a1.a_2 {
    public static final ExecutorFactory INSTANCE = new ExecutorFactory(0);

    public ExecutorFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object a() {
        // A single thread runs the submitted tasks one at a time, in the order they were
        // submitted.
        return Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
    }
}
