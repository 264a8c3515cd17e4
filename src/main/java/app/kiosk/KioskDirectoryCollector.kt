package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.KioskDirectoryCollector(service: ConnectionService) {
        // Suspends until the directory flow completes or this coroutine is cancelled.
        service.directory.collect(KioskActivityHandler(this, 3))
    }
