package N0;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

// Stands for kotlin.SynchronizedLazyImpl (lazy { }); a() and get() are getValue().
public final class f_2 {
    private final Lazy lazy;

    public f_2(Function0 initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public Object a() {
        return lazy.getValue();
    }

    public Object get() {
        return lazy.getValue();
    }
}
