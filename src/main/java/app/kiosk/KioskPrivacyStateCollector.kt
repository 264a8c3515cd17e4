package app.kiosk

import app.voice.state.Opponent
import kotlinx.coroutines.flow.map
import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.KioskPrivacyStateCollector(service: ConnectionService) {
        // The private-call partner's name (or null) reaches the screen as its Opponent.
        service.pribadi.map { nama -> nama?.let { Opponent(it, 0) } }.collect(KioskActivityHandler(this, 4))
    }
