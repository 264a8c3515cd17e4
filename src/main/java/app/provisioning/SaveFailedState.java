package app.provisioning;

/** A valid provisioning document that could not be stored on the device. */
public final class SaveFailedState implements SessionState {
    public static final SaveFailedState INSTANCE = new SaveFailedState();

    private SaveFailedState() {
    }

    @Override
    public String toString() {
        return "GagalSimpan";
    }
}
