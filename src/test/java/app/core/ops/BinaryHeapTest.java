/*
 * Checks that the delayed-task heap keeps the smallest nanoTime at its root through adds and
 * removals. It also checks that removing a task detaches it, clearing its queue and resetting its
 * index to -1.
 */
package app.core.ops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import scheduling.SessionState;
import scheduling.SessionStateQueue;

public class BinaryHeapTest {

    @Test
    public void earliestTaskIsAlwaysFirst() {
        SessionStateQueue queue = new SessionStateQueue();
        SessionState t5 = new SessionState(5);
        SessionState t1 = new SessionState(1);
        SessionState t3 = new SessionState(3);
        SessionState t7 = new SessionState(7);
        SessionState t2 = new SessionState(2);
        // Tasks are inserted out of order (5, 1, 3, 7, 2), so the heap must reorder them to bring
        // 1 to the root.
        for (SessionState task : new SessionState[]{t5, t1, t3, t7, t2}) {
            queue.add(task);
        }
        assertSame(t1, queue.peek());
        assertSame(queue, t3.getQueue());

        queue.remove(t1);
        assertSame(t2, queue.peek());
        assertNull(t1.getQueue());
        assertEquals(-1, t1.index);
        // Removing a task that is already detached must not throw.
        queue.remove(t1);

        queue.remove(t3);
        // With 1 and 3 gone, removeAt(0) pops the root each time: first 2, then 5, which leaves 7.
        assertSame(t2, queue.removeAt(0));
        assertSame(t5, queue.removeAt(0));
        assertSame(t7, queue.peek());
    }
}
