package a1;

import kotlin.jvm.functions.Function0;

// Stands for kotlin.jvm.functions.Function0; a() is invoke(). An implementer gives either a() or
// invoke(), and the other one hands on to it.
public interface a_2 extends Function0<Object> {
    default Object a() {
        return invoke();
    }

    @Override
    default Object invoke() {
        return a();
    }
}
