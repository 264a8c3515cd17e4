// Stands for kotlinx.coroutines.flow.FlowCollector: a(value, continuation) = emit(value, continuation).
// The real emit hands on to a; of() hands a library collector on under this name.
package m1;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface b_2 extends FlowCollector<Object> {

    Object a(Object value, T0.b_2 continuation);

    @Override
    default Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        return S0.a_2.real(a(value, T0.b_2.of(continuation)));
    }

    @SuppressWarnings("unchecked")
    static b_2 of(FlowCollector<?> collector) {
        if (collector == null || collector instanceof b_2) {
            return (b_2) collector;
        }
        return new Wrapper((FlowCollector<Object>) collector);
    }

    final class Wrapper implements b_2 {
        private final FlowCollector<Object> collector;

        Wrapper(FlowCollector<Object> collector) {
            this.collector = collector;
        }

        @Override
        public Object a(Object value, T0.b_2 continuation) {
            return collector.emit(value, continuation);
        }
    }
}
