/*
 * Suspends while collecting the service's konfigurasiBerubah flow, passing each emitted value to a
 * KioskActivityHandler built for the kiosk activity with argument 2.
 */
package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

class ConfigChangeObserver(
    private val service: ConnectionService,
    private val activity: KioskActivity
) {
    suspend fun invokeSuspend() {
        val flow = service.konfigurasiBerubah
        val handler = KioskActivityHandler(activity, 2)
        flow.collect(handler)
    }
}
