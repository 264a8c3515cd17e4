/*
 * Collects the service's directory flow into a TeloxRadioStateObserver bound to this activity,
 * suspending while the flow stays active.
 */
package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.DirectoryFetchTask(service: ConnectionService) {
        service.directory.collect(TeloxRadioStateObserver(this, 5))
    }
