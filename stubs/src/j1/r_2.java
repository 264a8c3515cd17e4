// Stands for kotlinx.coroutines.CoroutineScope. of() hands a library scope on under this name
// (getCoroutineContext goes straight to it).
package j1;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public interface r_2 extends CoroutineScope {

    static r_2 of(CoroutineScope scope) {
        if (scope == null || scope instanceof r_2) {
            return (r_2) scope;
        }
        return new Wrapper(scope);
    }

    final class Wrapper implements r_2 {
        private final CoroutineScope scope;

        Wrapper(CoroutineScope scope) {
            this.scope = scope;
        }

        @Override
        public CoroutineContext getCoroutineContext() {
            return scope.getCoroutineContext();
        }
    }
}
