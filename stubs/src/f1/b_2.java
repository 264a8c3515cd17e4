// Stands for kotlin.ranges.IntProgressionIterator: d = hasNext (a field in the shrunk class), a() = nextInt().
package f1;

import kotlin.collections.IntIterator;

public final class b_2 {
    private final IntIterator iterator;
    public boolean d;

    b_2(IntIterator iterator) {
        this.iterator = iterator;
        this.d = iterator.hasNext();
    }

    public int a() {
        int value = iterator.nextInt();
        d = iterator.hasNext();
        return value;
    }
}
