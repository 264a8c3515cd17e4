package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.TeloxTransmittingStateCollector(service: ConnectionService) {
        // The id of the recording being played (or null) marks its history row.
        service.sedangDiputar.collect(TeloxRadioStateObserver(this, 1))
    }
