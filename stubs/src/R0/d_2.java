// Stands for kotlin.coroutines.Continuation. of() hands a library continuation on under this name
// (getContext/resumeWith go straight to it), so the project's (R0.d_2) casts accept what the
// coroutine machinery passes in.
package R0;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface d_2 extends Continuation<Object> {

    static d_2 of(Continuation<?> continuation) {
        if (continuation == null || continuation instanceof d_2) {
            return (d_2) continuation;
        }
        return new Wrapper(continuation);
    }

    final class Wrapper implements d_2 {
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
