// Stands for kotlinx.coroutines.flow.StateFlowImpl (MutableStateFlow(initial)): getValue() = value,
// c(v) = value = v, s(collector, continuation) = collect(collector, continuation).
package m1;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * To the library this is only a StateFlow, not a MutableStateFlow, so values can be set only
 * through c.
 */
public class i implements f_2 {
    private final MutableStateFlow<Object> flow;

    public i(Object initial) {
        this.flow = StateFlowKt.MutableStateFlow(initial);
    }

    @Override
    public Object getValue() {
        return flow.getValue();
    }

    public void c(Object value) {
        flow.setValue(value);
    }

    @Override
    public Object s(b_2 collector, R0.d_2 continuation) {
        return flow.collect(collector, continuation);
    }
}
