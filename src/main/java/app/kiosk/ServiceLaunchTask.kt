/*
 * Ignores a null service. Otherwise it starts KioskSetupCoroutine inside a fresh coroutineScope,
 * which returns only once any children launched there complete.
 */
package app.kiosk

import kotlinx.coroutines.coroutineScope
import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.ServiceLaunchTask(service: ConnectionService?) {
        service?.let { running -> coroutineScope { KioskSetupCoroutine(running, this@ServiceLaunchTask, null).d(j1.r_2.of(this), null) } }
    }
