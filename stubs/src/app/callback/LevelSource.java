package app.callback;

import kotlin.jvm.functions.Function0;

// Stands for kotlin.jvm.functions.Function0; evaluate() is invoke().
public interface LevelSource extends Function0<Object> {
    default Object evaluate() {
        return invoke();
    }
}
