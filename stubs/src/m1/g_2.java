// Stands for kotlinx.coroutines.flow.StateFlow: getValue(), s(collector, continuation) =
// collect(collector, continuation). The real collect hands on to s; getReplayCache is the
// StateFlow contract's listOf(value). StateFlow is extended raw: javac cannot join SharedFlow's and
// Flow's generic collect signatures.
package m1;

import java.util.Collections;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

@SuppressWarnings("rawtypes")
public interface g_2 extends StateFlow {

    Object s(b_2 collector, R0.d_2 continuation);

    @Override
    default Object collect(FlowCollector collector, Continuation continuation) {
        return S0.a_2.real(s(b_2.of(collector), R0.d_2.of(continuation)));
    }

    @Override
    default List getReplayCache() {
        return Collections.singletonList(getValue());
    }
}
