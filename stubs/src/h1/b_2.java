// Stands for the sequence iterator that SequencesKt.joinTo walks (TransformingSequence's iterator, whose
// constructor is not public): hasNext/next hand on to the given iterator.
package h1;

import java.util.Iterator;

public final class b_2 implements Iterator {
    private final Iterator iterator;

    public b_2(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
