package N0;

import kotlin.Unit;

// Stands for kotlin.Unit; field a is Unit.INSTANCE.
public final class i {
    public static final Unit a = Unit.INSTANCE;

    private i() {
    }
}
