/*
 * Checks ConnectionServiceHolder every 150 ms until an instance exists or the given scope stops
 * being active. It then starts TeloxSetupCoroutine for that instance inside a nested
 * coroutineScope.
 */
package app.kiosk

import app.connection.internal.ConnectionServiceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import pro.peldefen.kalselptt.ui.TeloxRadioActivity

// Polls until the connection service is available, then runs the setup for it.
suspend fun TeloxRadioActivity.ServiceWaitLoopTask(scope: CoroutineScope) {
        while (scope.isActive) {
            if (ConnectionServiceHolder.instance() != null) break
            delay(150L)
        }
        // The loop can also end because the scope became inactive, so the instance is read again
        // and setup is skipped if it is still null.
        ConnectionServiceHolder.instance()?.let { service -> coroutineScope { TeloxSetupCoroutine(service, this@ServiceWaitLoopTask, null).d(j1.r_2.of(this), null) } }
    }
