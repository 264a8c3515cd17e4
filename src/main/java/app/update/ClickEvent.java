package app.update;

/** The prompter's own state for a settings page: a check running or not, and when the last one ended. */
public final class ClickEvent {
    public final boolean checking;
    public final long lastCheckMs;

    public ClickEvent(boolean checking, long lastCheckMs) {
        this.checking = checking;
        this.lastCheckMs = lastCheckMs;
    }
}
