package app.provisioning;

/** Root of what LineJoiner.applyProvisioning makes of a provisioning document. */
public interface SessionState {
}
