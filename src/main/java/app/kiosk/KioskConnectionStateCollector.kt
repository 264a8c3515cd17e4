package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.KioskConnectionStateCollector(service: ConnectionService) {
        // Suspends until the connection state flow completes or this coroutine is cancelled.
        service.connectionState.collect(ConnectionStateRenderer(this, 0))
    }
