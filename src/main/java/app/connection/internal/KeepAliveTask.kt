package app.connection.internal

import app.logging.FileLogger
import kotlinx.coroutines.delay
import pro.peldefen.kalselptt.connection.ConnectionService

private const val TAG = "Connection"
private const val KEEPALIVE_INTERVAL_MS = 5000L
private const val KEEPALIVE_CRITICAL_INTERVAL_MS = 20000L

/**
 * Memastikan jalur suara tetap hidup: tiap interval mengirim heartbeat lewat
 * sesi transport yang sedang aktif.
 *
 * Sesi tidak ada atau heartbeat gagal → catat Dropped lalu berhenti.
 * Interval:
 * - Normal: 5 detik.
 * - Baterai kritis: 20 detik.
 */
internal suspend fun heartbeatLoop(m: ConnectionService) {
    // The first heartbeat waits one full interval. Battery state is read again before each wait,
    // so a change takes effect at the next one.
    delay(if (m.isBatteryCritical()) KEEPALIVE_CRITICAL_INTERVAL_MS else KEEPALIVE_INTERVAL_MS)
    while (true) {
        val session = m.transport.currentSession()
        if (session == null || !session.sendHeartbeat()) {
            FileLogger.warn(TAG, "Keep-alive menemukan koneksi sudah mati.")
            m.applyTransition(m.machine.handle(Dropped("keep-alive gagal")))
            // Returning here sends Dropped only once for each run of the loop.
            return
        }
        delay(if (m.isBatteryCritical()) KEEPALIVE_CRITICAL_INTERVAL_MS else KEEPALIVE_INTERVAL_MS)
    }
}
