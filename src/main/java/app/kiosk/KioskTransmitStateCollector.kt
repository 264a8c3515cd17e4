package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.KioskTransmitStateCollector(service: ConnectionService) {
        // Suspends until the transmit state flow completes or this coroutine is cancelled.
        service.transmitState.collect(ConnectionStateRenderer(this, 1))
    }
