package app.provisioning;

/** Activation event: the licence was accepted, but its configuration could not be stored. */
public final class SaveFailed implements LicenseCheckResult {
    public static final SaveFailed INSTANCE = new SaveFailed();

    private SaveFailed() {
    }

    @Override
    public String toString() {
        return "GagalSimpan";
    }
}
