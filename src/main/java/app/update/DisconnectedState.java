package app.update;

/** Nothing to show: the prompt is hidden. */
public final class DisconnectedState extends UiEvent {
    public static final DisconnectedState INSTANCE = new DisconnectedState();

    private DisconnectedState() {
    }
}
