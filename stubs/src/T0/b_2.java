// Stands for kotlin.coroutines.jvm.internal.ContinuationImpl: e(result) = invokeSuspend(result).
// of() hands a library continuation on as a pass-through frame (its e only rethrows a failure and
// returns the result), for project methods that take this type.
package T0;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class b_2 extends ContinuationImpl implements R0.d_2 {

    public b_2(Continuation<Object> completion) {
        super(completion);
    }

    public abstract Object e(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return S0.a_2.real(e(result));
    }

    @SuppressWarnings("unchecked")
    public static b_2 of(Continuation<?> continuation) {
        if (continuation == null || continuation instanceof b_2) {
            return (b_2) continuation;
        }
        return new Frame((Continuation<Object>) continuation);
    }

    static final class Frame extends b_2 {
        Frame(Continuation<Object> completion) {
            super(completion);
        }

        @Override
        public Object e(Object result) {
            ResultKt.throwOnFailure(result);
            return result;
        }
    }
}
