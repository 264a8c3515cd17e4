// Stands for kotlin.coroutines.jvm.internal.ContinuationImpl (invokeSuspend keeps its real name).
package suspending;

import coroutines.SuspendCallback;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ContinuationStep extends ContinuationImpl implements SuspendCallback {

    public ContinuationStep(Continuation<Object> completion) {
        super(completion);
    }
}
