package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.KioskRevokedStateCollector(service: ConnectionService) {
        // A revocation reason (or null) reloads the provisioning and is shown.
        service.dicabut.collect(KioskActivityHandler(this, 6))
    }
