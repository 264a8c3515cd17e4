package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.TeloxTransmitStateCollector(service: ConnectionService) {
        // Suspends until the transmit state flow completes or this coroutine is cancelled.
        service.transmitState.collect(TeloxRadioRenderer(this, 1))
    }
