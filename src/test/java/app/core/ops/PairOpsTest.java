/*
 * Folds coroutine contexts with PairOps.COUNT and PairOps.FIRST to check how they count and find
 * the ThreadContextElement entries of a context.
 */
package app.core.ops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.ThreadContextElementKt;

import org.junit.Test;

public class PairOpsTest {

    @Test
    public void foldsCountAndFindThreadContextElements() {
        ThreadContextElement<String> first = ThreadContextElementKt.asContextElement(new ThreadLocal<>(), "a");
        ThreadContextElement<String> second = ThreadContextElementKt.asContextElement(new ThreadLocal<>(), "b");
        CoroutineContext one = first.plus(Dispatchers.getIO());
        CoroutineContext two = one.plus(second);

        // With a single thread-context element, COUNT yields that element itself rather than the
        // number 1; with two elements it yields 2.
        assertSame(first, one.fold(0, PairOps.COUNT));
        assertEquals(2, two.fold(0, PairOps.COUNT));
        assertSame(first, two.fold(null, PairOps.FIRST));
        // A context holding no such element leaves FIRST's null seed unchanged.
        assertNull(Dispatchers.getIO().fold(null, PairOps.FIRST));
    }
}
