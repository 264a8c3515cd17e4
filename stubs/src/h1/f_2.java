// Stands for kotlin.sequences.GeneratorSequence (ctor with Function0, Function1; built by
// SequencesKt.generateSequence) and kotlin.sequences.TransformingSequence (ctor with Sequence, Function1),
// which R8 merged into one class.
package h1;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;

public final class f_2 implements g_2 {
    private final Sequence sequence;

    public f_2(Function0 seedFunction, Function1 nextFunction) {
        this.sequence = generate(seedFunction, nextFunction);
    }

    public f_2(Sequence sequence, Function1 transformer) {
        this.sequence = new TransformingSequence(sequence, transformer);
    }

    // Typed so that javac picks generateSequence(Function0, Function1) over generateSequence(seed, Function1).
    private static <T> Sequence<T> generate(Function0<? extends T> seedFunction, Function1<? super T, ? extends T> nextFunction) {
        return SequencesKt.generateSequence(seedFunction, nextFunction);
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
