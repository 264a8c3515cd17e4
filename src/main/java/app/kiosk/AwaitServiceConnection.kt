/*
 * Polls every 150 ms until ConnectionService.instance() returns a service or the scope stops being
 * active. It then runs ServiceStartCoroutine for that service and the activity inside a child
 * coroutine scope.
 */
package app.kiosk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.RadioTombolActivity

class AwaitServiceConnection(
    private val activity: RadioTombolActivity
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        // wait until the connection service is running
        while (scope.isActive && ConnectionService.instance() == null) {
            delay(150L)
        }
        // Re-reads the instance, so a cancelled wait in which no service appeared skips the start
        // step.
        val service = ConnectionService.instance()
        if (service != null) {
            val startCoroutine = ServiceStartCoroutine(service, activity, null)
            coroutineScope { startCoroutine.d(j1.r_2.of(this), null) }
        }
    }
}
