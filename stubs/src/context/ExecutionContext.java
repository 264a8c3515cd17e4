// Stands for kotlin.coroutines.CoroutineContext (no members called under this name).
package context;

import kotlin.coroutines.CoroutineContext;

public interface ExecutionContext extends CoroutineContext {
}
