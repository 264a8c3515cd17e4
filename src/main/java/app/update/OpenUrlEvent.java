package app.update;

/** The screen should open url (the offered package) in a viewer, then call consumeEvent(). */
public final class OpenUrlEvent extends UiEvent {
    public final String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
