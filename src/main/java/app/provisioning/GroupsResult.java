package app.provisioning;

/** Root of the results of a group registration on the dashboard. */
public interface GroupsResult {
}
