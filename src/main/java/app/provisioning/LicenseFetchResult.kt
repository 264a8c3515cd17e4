package app.provisioning

/**
 * Root of the results of a licence fetch from the dashboard (AppUtils.activateDevice): LicenseReceived,
 * LicenseFetchFailure, or one of the two objects below.
 */
interface LicenseFetchResult {
    /** The dashboard holds no licence for this device yet. */
    object NoPending : LicenseFetchResult

    /** No dashboard address is set, so nothing was asked. */
    object NotConfigured : LicenseFetchResult
}
