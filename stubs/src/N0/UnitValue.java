package N0;

import kotlin.Unit;

// Stands for kotlin.Unit; INSTANCE is Unit.INSTANCE.
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
