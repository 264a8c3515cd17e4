// Stands for kotlin.ranges.IntProgression: b = first, c = last (read from the real progression).
package f1;

import kotlin.ranges.IntProgression;

public class a_2 {
    final IntProgression progression;
    public final int b;
    public final int c;

    a_2(IntProgression progression) {
        this.progression = progression;
        this.b = progression.getFirst();
        this.c = progression.getLast();
    }
}
