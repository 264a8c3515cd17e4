/*
 * Provides three two-argument fold steps, picked by variant, that each take an accumulator and one
 * coroutine context element and return the new accumulator: COUNT tallies ThreadContextElement
 * instances, FIRST keeps the first one found, and PASS returns a SlotArrays accumulator unchanged.
 */
package app.core.ops;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.ThreadContextElement;

public final class PairOps extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final int variant;

    public static final PairOps COUNT = new PairOps(2, 0);
    public static final PairOps FIRST = new PairOps(2, 1);
    public static final PairOps PASS = new PairOps(2, 2);

    public PairOps(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object element) {
        switch (this.variant) {
            case 0:
                // Counts thread-bound elements; only other elements leave the count unchanged.
                if (element instanceof ThreadContextElement) {
                    Integer counted = obj instanceof Integer ? (Integer) obj : null;
                    // A non-Integer accumulator counts as 1, so after one element was stored the
                    // next yields 2; an accumulator of 0 returns the element itself.
                    int intValue = counted != null ? counted.intValue() : 1;
                    return intValue == 0 ? element : Integer.valueOf(intValue + 1);
                }
                return obj;

            case 1:
                // Keeps the first thread-bound element found.
                ThreadContextElement found = (ThreadContextElement) obj;
                if (found != null) {
                    return found;
                }
                if (element instanceof ThreadContextElement) {
                    return (ThreadContextElement) element;
                }
                return null;

            default: {
                // Throws ClassCastException if the accumulator is not a SlotArrays; the element is
                // ignored.
                SlotArrays slotArrays = (SlotArrays) obj;
                return slotArrays;
            }
        }
    }
}
