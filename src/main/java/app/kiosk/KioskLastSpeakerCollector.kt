package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.KioskLastSpeakerCollector(service: ConnectionService) {
        // Each new last speaker redraws the status from the current transmit state.
        service.pembicaraTerakhir.collect(TransmitStateObserver(this, service))
    }
