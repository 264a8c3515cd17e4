/*
 * Keeps SessionState objects in an array-backed binary min-heap ordered by their compareTo, so the
 * smallest sits at slot 0. Each element stores its own slot in index and its owning queue, which
 * lets remove find it without a search. swap moves elements for the sifts and rewrites both index
 * fields, keeping heap[e.index] == e. add appends and sifts up; removeAt moves the last element
 * into the gap and sifts it up or down. The element count lives in _size and is read and written
 * through SIZE_UPDATER.
 */
package app.core.ops;

import kotlin.jvm.internal.Intrinsics;

import scheduling.SessionState;
import scheduling.SessionStateQueue;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class BinaryHeap {

    /**
     * Number of occupied slots; removeAt nulls each slot it vacates at this position.
     */
    private volatile int _size;
    public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(BinaryHeap.class, "_size");


    public SessionState[] heap = null;

    public final void add(SessionState element) {
        // The cast requires the runtime object to be a SessionStateQueue, so only such subclasses
        // can add.
        element.setQueue((SessionStateQueue) this);

        SessionState[] array = this.heap;
        if (array == null) {
            array = new SessionState[4];
            this.heap = array;
        } else if (SIZE_UPDATER.get(this) >= array.length) {
            Object[] copyOf = Arrays.copyOf(array, SIZE_UPDATER.get(this) * 2);
            array = (SessionState[]) copyOf;
            this.heap = array;
        }
        int size = SIZE_UPDATER.get(this);
        SIZE_UPDATER.set(this, size + 1);
        array[size] = element;
        element.index = size;
        siftUp(size);
    }

    public final synchronized SessionState peek() {
        SessionState[] array = this.heap;
        if (array != null) {
            // Slot 0 holds the minimum, or null when nothing has been added yet or everything was
            // removed, since removeAt clears the slots it frees.
            return array[0];
        }
        return null;
    }

    public final synchronized void remove(SessionState element) {
        // Detached elements have a null queue and index -1, so removing one twice does nothing.
        if (element.getQueue() != null) {
            removeAt(element.index);
        }
    }

    /**
     * Example: with size 5, removing index 1 drops size to 4, swaps slots 1 and 4, then restores
     * heap order around slot 1; the removed element ends in slot 4 and is returned detached.
     */
    public final SessionState removeAt(int index) {
        SessionState[] array = this.heap;
        Intrinsics.checkNotNull(array);

        SIZE_UPDATER.set(this, SIZE_UPDATER.get(this) - 1);
        if (index < SIZE_UPDATER.get(this)) {
            swap(index, SIZE_UPDATER.get(this));
            int parent = (index - 1) / 2;
            boolean movedUp = false;
            // The moved-in element can be out of order in only one direction: if it beats its
            // parent it sifts up, otherwise it sinks below its smaller child.
            if (index > 0) {
                SessionState moved = array[index];
                Intrinsics.checkNotNull(moved);
                SessionState parentElement = array[parent];
                Intrinsics.checkNotNull(parentElement);
                if (moved.compareTo(parentElement) < 0) {
                    swap(index, parent);
                    siftUp(parent);
                    movedUp = true;
                }
            }
            if (!movedUp) {
                while (true) {
                    int child = (2 * index) + 1;
                    if (child >= SIZE_UPDATER.get(this)) {
                        break;
                    }
                    SessionState[] current = this.heap;
                    Intrinsics.checkNotNull(current);
                    int rightChild = child + 1;
                    if (rightChild < SIZE_UPDATER.get(this)) {
                        SessionState right = current[rightChild];
                        Intrinsics.checkNotNull(right);
                        SessionState left = current[child];
                        Intrinsics.checkNotNull(left);
                        if (right.compareTo(left) < 0) {
                            child = rightChild;
                        }
                    }
                    SessionState element = current[index];
                    Intrinsics.checkNotNull(element);
                    SessionState childElement = current[child];
                    Intrinsics.checkNotNull(childElement);
                    // Stopping on ties avoids swapping equal elements.
                    if (element.compareTo(childElement) <= 0) {
                        break;
                    }
                    swap(index, child);
                    index = child;
                }
            }
        }
        // After the swap the removed element sits at the old last slot, whose position now equals
        // the new size; it is detached and that slot cleared.
        SessionState result = array[SIZE_UPDATER.get(this)];
        Intrinsics.checkNotNull(result);
        result.setQueue(null);
        result.index = -1;
        array[SIZE_UPDATER.get(this)] = null;
        return result;
    }

    public final void swap(int first, int second) {
        SessionState[] array = this.heap;
        Intrinsics.checkNotNull(array);
        SessionState element = array[second];
        Intrinsics.checkNotNull(element);
        SessionState other = array[first];
        Intrinsics.checkNotNull(other);
        array[first] = element;
        array[second] = other;
        element.index = first;
        other.index = second;
    }

    public final void siftUp(int index) {
        while (index > 0) {
            SessionState[] array = this.heap;
            Intrinsics.checkNotNull(array);
            // Integer division maps both children to one parent, e.g. index 5 or 6 gives parent 2.
            int parent = (index - 1) / 2;
            Comparable parentElement = array[parent];
            Intrinsics.checkNotNull(parentElement);
            SessionState element = array[index];
            Intrinsics.checkNotNull(element);
            if (parentElement.compareTo(element) <= 0) {
                return;
            }
            swap(index, parent);
            index = parent;
        }
    }
}
