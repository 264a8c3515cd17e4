package A1;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Stands for one kind of an R8-merged kotlinx.coroutines.flow.Flow wrapper (kind, upstream): collect
// hands on to the wrapped flow. The kind's own operator is not known from its one caller
// (LiveConnectionCollectTask, kind 23 over a StateFlow<ConnectionService?>; filterNotNull is the
// likeliest), so the values pass unchanged.
public final class S_2<T> implements Flow<T> {
    private final Flow<? extends T> upstream;

    public S_2(int kind, Flow<? extends T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return upstream.collect(collector, continuation);
    }
}
