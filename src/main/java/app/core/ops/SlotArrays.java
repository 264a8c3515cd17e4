package app.core.ops;

import context.ExecutionContext;

import scheduling.ThreadBoundElement;

/**
 * Both arrays get the same length, so any index valid in one is valid in the other.
 */
public final class SlotArrays {

    public final Object[] values;
    public final ThreadBoundElement[] handlers;

    public SlotArrays(int size, ExecutionContext token) {
        this.values = new Object[size];
        this.handlers = new ThreadBoundElement[size];
    }
}
