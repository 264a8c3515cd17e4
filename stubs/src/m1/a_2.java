// Stands for kotlinx.coroutines.flow.CancellableFlow (marker: the flow checks cancellation itself).
// Extended raw, like m1.g_2, so one class can implement both.
package m1;

import kotlinx.coroutines.flow.CancellableFlow;

@SuppressWarnings("rawtypes")
public interface a_2 extends CancellableFlow {
}
