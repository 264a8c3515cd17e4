// Stands for kotlin.coroutines.jvm.internal.SuspendLambda (a suspend lambda of arity 2):
// b(completion, value) = create(value, completion), d(receiver, completion) = invoke(receiver,
// completion), e(result) = invokeSuspend(result). The real create/invokeSuspend, and invoke (the
// Function2.invoke of subclasses that implement a1.p_2) hand on to them, with a CoroutineScope
// receiver and the completion under the project's names (j1.r_2, R0.d_2).
package T0;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public abstract class g_2 extends SuspendLambda implements R0.d_2 {

    public g_2(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract R0.d_2 b(R0.d_2 completion, Object value);

    public abstract Object d(Object receiver, Object completion);

    public abstract Object e(Object result);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) b(R0.d_2.of(completion), receiver(value));
    }

    public final Object invoke(Object p1, Object p2) {
        return S0.a_2.real(d(receiver(p1), R0.d_2.of((Continuation<?>) p2)));
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return S0.a_2.real(e(result));
    }

    private static Object receiver(Object value) {
        return value instanceof CoroutineScope ? j1.r_2.of((CoroutineScope) value) : value;
    }
}
