// Stands for androidx.lifecycle.LifecycleCoroutineScope (a CoroutineScope). of() hands the real
// lifecycle scope on under this name (getCoroutineContext goes straight to it).
package androidx.lifecycle;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public interface o_2 extends CoroutineScope {

    static o_2 of(LifecycleCoroutineScope scope) {
        return scope == null ? null : new Wrapper(scope);
    }

    final class Wrapper implements o_2 {
        private final LifecycleCoroutineScope scope;

        Wrapper(LifecycleCoroutineScope scope) {
            this.scope = scope;
        }

        @Override
        public CoroutineContext getCoroutineContext() {
            return scope.getCoroutineContext();
        }
    }
}
