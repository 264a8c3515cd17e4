/*
 * Snapshots the four mutable provisioning fields, then either returns
 * LicenseFetchResult.NotConfigured or runs AuthCoroutine with the snapshot on the IO dispatcher
 * and returns its result, which may be null.
 */
package app.provisioning

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProvisioningContinuation(
    var provisionName: String?,
    var provisionHost: String?,
    var provisionKey: String?,
    var provisionExtra: String?
) {
    suspend fun invokeSuspend(): LicenseFetchResult? {
        // Reading each var once keeps the values handed to AuthCoroutine fixed even if a field is
        // reassigned while the call is suspended.
        val name = provisionName
        val host = provisionHost
        val key = provisionKey
        val extra = provisionExtra

        // The checked value is empty, so this always returns the empty result.
        return if ("".isBlank()) {
            LicenseFetchResult.NotConfigured
        } else {
            val dispatcher = Dispatchers.IO
            val auth = AuthCoroutine(name, host, key, extra, null)
            withContext(dispatcher, auth as suspend CoroutineScope.() -> LicenseFetchResult?)
        }
    }
}
