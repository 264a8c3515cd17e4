/*
 * Zero-argument Kotlin function reference to System.currentTimeMillis, shared through INSTANCE so
 * callers can pass in a wall-clock source.
 */
package app.link;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeMillisRef extends FunctionReferenceImpl implements Function0 {
    public static final CurrentTimeMillisRef INSTANCE = new CurrentTimeMillisRef(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The long is boxed because Function0 returns Object.
        return Long.valueOf(System.currentTimeMillis());
    }
}
