package app.provisioning;

/** Root of the results of AppUtils.fetchDeviceConfig (the device config of a logged-in account). */
public interface ProvisionUpdate {
}
