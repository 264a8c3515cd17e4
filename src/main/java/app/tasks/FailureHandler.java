package app.tasks;

/** A callback told that something failed (run by PttEventHandler kind 2). */
public interface FailureHandler {
    void onFailure();
}
