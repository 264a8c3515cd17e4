package app.provisioning;

/** Root of the activation events that LicenseGate sends to the screen. */
public interface LicenseCheckResult {
}
