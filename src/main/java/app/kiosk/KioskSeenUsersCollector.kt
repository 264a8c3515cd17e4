package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.KioskSeenUsersCollector(service: ConnectionService) {
        // Suspends until the seen-users flow completes or this coroutine is cancelled.
        service.penggunaTerlihat.collect(KioskActivityHandler(this, 7))
    }
