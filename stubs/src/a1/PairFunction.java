package a1;

import kotlin.jvm.functions.Function2;

// Stands for kotlin.jvm.functions.Function2; open(a, b) is invoke(a, b).
public interface PairFunction extends Function2<Object, Object, Object> {
    default Object open(Object first, Object second) {
        return invoke(first, second);
    }
}
