// Stands for kotlin.collections.AbstractList.IteratorImpl (private in the stdlib), here over an enum's
// entries list: hasNext/next hand on to the list's own iterator.
package O0;

import java.util.Iterator;
import java.util.List;

public final class a_2 implements Iterator {
    private final Iterator iterator;

    public a_2(List list) {
        this.iterator = list.iterator();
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
