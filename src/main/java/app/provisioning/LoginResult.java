package app.provisioning;

/** Root of the results of a unit login on the dashboard. */
public interface LoginResult {
}
