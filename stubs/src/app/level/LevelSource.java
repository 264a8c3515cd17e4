package app.level;

import kotlin.jvm.functions.Function0;

// Stands for kotlin.jvm.functions.Function0; currentLevel() is invoke().
public interface LevelSource extends Function0<Object> {
    default Object currentLevel() {
        return invoke();
    }
}
