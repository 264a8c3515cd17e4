package scheduling;

/**
 * A delayed task as a node of a SessionStateQueue: the earlier nanoTime sorts first. index is its
 * slot in the queue's heap (-1 when in none), queue the queue holding it.
 */
public class SessionState implements Comparable<SessionState> {
    public final long nanoTime;
    public int index = -1;
    private SessionStateQueue queue;

    public SessionState(long nanoTime) {
        this.nanoTime = nanoTime;
    }

    public SessionStateQueue getQueue() {
        return queue;
    }

    public void setQueue(SessionStateQueue queue) {
        this.queue = queue;
    }

    @Override
    public int compareTo(SessionState other) {
        return Long.compare(nanoTime, other.nanoTime);
    }
}
