/*
 * Runs a device rename through ProfileNameCoroutine on the IO dispatcher, then handles the result
 * back on the caller's context according to its type. An approval applies the returned
 * provisioning JSON to the running connection service, shows a long toast with the new profile
 * name and re-renders the settings. A rejection or a failure each opens an info dialog: the
 * rejection shows the server's reason, and the failure passes its reason in a separate argument.
 */
package app.kiosk

import android.widget.Toast

import app.provisioning.AccountProfile
import app.provisioning.ProvisionApproved
import app.provisioning.ProvisionFailure
import app.provisioning.ProvisionRejected

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

class DeviceNameChangeHandler(
    private val activity: KioskActivity,
    private val provisioning: AccountProfile,
    private val newName: String,
    private val reason: String
) {
    suspend fun invokeSuspend() {
        // The result is untyped, so a value of any type other than the three handled below falls
        // through the when and gives the user no feedback.
        val result = withContext(Dispatchers.IO, ProfileNameCoroutine(provisioning, newName, reason, null) as suspend CoroutineScope.() -> Any?)
        when (result) {
            is ProvisionApproved -> {
                val service = ConnectionService.instance()
                // With no service instance the provisioning is not applied, yet the toast and the
                // settings refresh still run.
                service?.terapkanProvisioningDariLuar(result.provisioningJson, "ganti nama oleh unit")
                Toast.makeText(
                    activity,
                    activity.getString(2131755274, result.profileName),
                    Toast.LENGTH_LONG
                ).show()
                activity.renderSettings()
            }
            is ProvisionRejected -> {
                DialogUtils.showInfoDialog(
                    activity,
                    activity.getString(2131755281),
                    activity.getString(2131755282),
                    result.reason,
                    activity.getString(2131755287),
                    null, null, null, null, 480
                )
            }
            is ProvisionFailure -> {
                DialogUtils.showInfoDialog(
                    activity,
                    activity.getString(2131755281),
                    activity.getString(2131755284),
                    activity.getString(2131755283),
                    activity.getString(2131755287),
                    result.reason,
                    null, null, null, 448
                )
            }
        }
    }
}
