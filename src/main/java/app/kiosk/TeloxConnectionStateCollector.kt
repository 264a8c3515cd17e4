package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.TeloxConnectionStateCollector(service: ConnectionService) {
        // Suspends until the connection state flow completes or this coroutine is cancelled.
        service.connectionState.collect(TeloxRadioRenderer(this, 0))
    }
