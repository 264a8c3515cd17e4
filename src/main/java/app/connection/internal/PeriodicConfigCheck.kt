package app.connection.internal

import app.provisioning.CheckTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pro.peldefen.kalselptt.connection.ConnectionService

/**
 * Re-checks the configuration once a minute for as long as the coroutine runs.
 */
fun periodicConfigCheck(service: ConnectionService): suspend CoroutineScope.() -> Unit = {
    while (true) {
        // The first check comes a minute after start; the loop ends only when cancelled.
        delay(60_000L)
        service.periksaKonfigurasi(CheckTrigger.BERKALA)
    }
}
