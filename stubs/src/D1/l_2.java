// Stands for the stdlib lambda { seed } that SequencesKt.generateSequence(seed, next) hands to GeneratorSequence
// (kind 4 of an R8-merged Function0 lambda): invoke() gives back the value it was built with.
package D1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class l_2 extends Lambda<Object> implements Function0<Object> {
    private final int kind;
    private final Object value;

    public l_2(int kind, Object value) {
        super(0);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        return value;
    }
}
