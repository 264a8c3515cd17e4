package app.update;

/**
 * The update prompt: with a detail, a newer version (title) is offered, sizeBytes long; without one, the check for
 * title failed for cause.
 */
public final class ErrorEvent extends UiEvent {
    public final String title;
    public final String detail;
    public final String cause;
    public final long sizeBytes;

    public ErrorEvent(String title, String detail, String cause, long sizeBytes) {
        this.title = title;
        this.detail = detail;
        this.cause = cause;
        this.sizeBytes = sizeBytes;
    }
}
