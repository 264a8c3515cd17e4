/*
 * Holds two parallel arrays of one length, values and thread context elements, indexed by the same
 * slot.
 */
package app.core.ops;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ThreadContextElement;

public final class SlotArrays {

    public final Object[] values;
    public final ThreadContextElement[] handlers;

    public SlotArrays(int size, CoroutineContext token) {
        this.values = new Object[size];
        this.handlers = new ThreadContextElement[size];
    }
}
