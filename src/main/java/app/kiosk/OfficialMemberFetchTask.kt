/*
 * Collects the service's anggotaResmi flow into a KioskActivityHandler bound to this activity,
 * suspending while the flow stays active.
 */
package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.OfficialMemberFetchTask(service: ConnectionService) {
        service.anggotaResmi.collect(KioskActivityHandler(this, 8))
    }
