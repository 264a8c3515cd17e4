package app.voice.state;

/** The connection is stopped on purpose; one shared instance. */
public final class StoppedState extends ConnectionState {
    public static final StoppedState INSTANCE = new StoppedState();

    private StoppedState() {
    }

    public final String toString() {
        return "Stopped";
    }
}
