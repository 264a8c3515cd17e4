/*
 * Hands each connection-state value from the service to a handler for the activity, suspending
 * until the flow ends or the coroutine is cancelled.
 */
package app.kiosk

import kotlinx.coroutines.CoroutineScope
import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.RadioTombolActivity

/** Forwards the service's connection state to the activity. */
suspend fun CoroutineScope.radioConnectionStateCoroutine(
    connectionService: ConnectionService,
    activity: RadioTombolActivity,
) {
    // Passes 0 where the transmit-state collector passes 1.
    connectionService.connectionState.collect(RadioStateHandler(activity, 0))
}
