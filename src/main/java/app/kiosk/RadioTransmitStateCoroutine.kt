/*
 * Hands each transmit-state value from the service to a handler for the activity, suspending until
 * the flow ends or the coroutine is cancelled.
 */
package app.kiosk

import kotlinx.coroutines.CoroutineScope
import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.RadioTombolActivity

/** Forwards the service's transmit state to the activity. */
suspend fun CoroutineScope.radioTransmitStateCoroutine(
    connectionService: ConnectionService,
    activity: RadioTombolActivity,
) {
    // Uses the same handler type as the connection-state collector, with 1 instead of 0.
    connectionService.transmitState.collect(RadioStateHandler(activity, 1))
}
