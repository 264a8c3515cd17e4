/*
 * Runs ServiceLaunchTask for each live service value, and collectLatest cancels the previous run
 * whenever a newer value arrives.
 */
package app.kiosk

import kotlinx.coroutines.flow.collectLatest
import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.LiveConnectionCollectTask() {
            ConnectionService._live.collectLatest { service -> ServiceLaunchTask(service) }
        }
