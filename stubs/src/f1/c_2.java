// Stands for kotlin.ranges.IntRange (a progression from first to last with the given step, built by
// IntProgression.Companion.fromClosedRange); iterator() gives the progression's iterator.
package f1;

import kotlin.ranges.IntProgression;

public final class c_2 extends a_2 {
    public c_2(int first, int last, int step) {
        super(IntProgression.Companion.fromClosedRange(first, last, step));
    }

    public b_2 iterator() {
        return new b_2(progression.iterator());
    }
}
