package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.KioskTransmittingStateCollector(service: ConnectionService) {
        // The id of the recording being played (or null) marks its history row.
        service.sedangDiputar.collect(KioskActivityHandler(this, 5))
    }
