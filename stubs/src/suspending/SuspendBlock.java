// Stands for kotlin.coroutines.jvm.internal.SuspendLambda, with create taking (completion, value):
// the real create(value, completion) hands on to it. invoke/invokeSuspend keep their real names.
package suspending;

import coroutines.SuspendCallback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendBlock extends SuspendLambda implements SuspendCallback {

    public SuspendBlock(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract SuspendCallback create(SuspendCallback completion, Object value);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create(SuspendCallback.of(completion), value);
    }
}
