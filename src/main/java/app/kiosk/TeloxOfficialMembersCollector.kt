package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.TeloxOfficialMembersCollector(service: ConnectionService) {
        // Suspends until anggotaResmi completes or this coroutine is cancelled.
        service.anggotaResmi.collect(TeloxRadioStateObserver(this, 4))
    }
