/*
 * Suspends while collecting the service's directory flow, handing each emitted value to a
 * RadioTombolHandler built for the activity with argument 1.
 */
package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.RadioTombolActivity

class AwaitDirectoryCoroutine(
    private val service: ConnectionService,
    private val activity: RadioTombolActivity
) {
    suspend fun invokeSuspend() {
        val directory = service.directory
        val empty = RadioTombolHandler(activity, 1)
        directory.collect(empty)
    }
}
