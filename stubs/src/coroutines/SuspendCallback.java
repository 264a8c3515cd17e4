// Stands for kotlin.coroutines.Continuation (same role as R0.d_2). of() hands a library
// continuation on under this name (getContext/resumeWith go straight to it).
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface SuspendCallback extends Continuation<Object> {

    static SuspendCallback of(Continuation<?> continuation) {
        if (continuation == null || continuation instanceof SuspendCallback) {
            return (SuspendCallback) continuation;
        }
        return new Wrapper(continuation);
    }

    final class Wrapper implements SuspendCallback {
        private final Continuation<Object> continuation;

        @SuppressWarnings("unchecked")
        Wrapper(Continuation<?> continuation) {
            this.continuation = (Continuation<Object>) continuation;
        }

        @Override
        public CoroutineContext getContext() {
            return continuation.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            continuation.resumeWith(result);
        }
    }
}
