/*
 * Ends private mode after a long gap in private voice: every 5 seconds it checks m.pribadiMesin
 * and, past the limit, clears currentActive, calls terapkanPribadi(null) and stops.
 */
package app.connection.internal

import app.logging.FileLogger
import kotlinx.coroutines.delay
import pro.peldefen.kalselptt.connection.ConnectionService

private const val TAG = "Connection"
private const val TIMEOUT_CHECK_INTERVAL_MS = 5000L
private const val PRIVATE_IDLE_TIMEOUT_MS = 60000L

/** Mengakhiri mode pribadi setelah 60 detik tanpa suara pribadi; diperiksa tiap 5 detik. */
internal suspend fun privateModeTimeoutLoop(m: ConnectionService) {
    while (true) {
        delay(TIMEOUT_CHECK_INTERVAL_MS)
        val op = m.pribadiMesin.currentActive
        val nowMs = System.currentTimeMillis()
        // Strict comparison plus polling means the mode ends 60 to 65 seconds after the last
        // activity.
        if (op != null && nowMs - m.pribadiMesin.lastActivityMs > PRIVATE_IDLE_TIMEOUT_MS) {
            m.pribadiMesin.currentActive = null
            FileLogger.info(TAG, "Pribadi berakhir: 60 detik tanpa suara pribadi.")
            m.terapkanPribadi(null)
            return
        }
    }
}
