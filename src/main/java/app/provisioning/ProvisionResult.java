package app.provisioning;

/** Root of the results of a profile rename on the dashboard. */
public interface ProvisionResult {
}
