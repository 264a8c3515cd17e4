package app.update;

/** A check asked for by hand found no newer version. */
public final class InfoEvent extends UiEvent {
    public static final InfoEvent INSTANCE = new InfoEvent();

    private InfoEvent() {
    }
}
