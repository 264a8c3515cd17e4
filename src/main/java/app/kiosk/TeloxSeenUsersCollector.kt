package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.TeloxSeenUsersCollector(service: ConnectionService) {
        // Suspends until the seen-users flow completes or this coroutine is cancelled.
        service.penggunaTerlihat.collect(TeloxRadioStateObserver(this, 3))
    }
