package scheduling;

import app.core.ops.BinaryHeap;

/**
 * The heap of delayed tasks, earliest first.
 */
public class SessionStateQueue extends BinaryHeap {
}
