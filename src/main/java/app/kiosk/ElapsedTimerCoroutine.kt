package app.kiosk

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import pro.peldefen.kalselptt.R
import pro.peldefen.kalselptt.ui.KioskActivity

/** Shows the minutes and seconds since [startTime], refreshed every half second while the scope is active. */
suspend fun CoroutineScope.elapsedTimerCoroutine(
    startTime: Long,
    activity: KioskActivity,
) {
    while (isActive) {
        // startTime must come from elapsedRealtime too. Integer division drops fractions, so
        // 125,400 ms shows as 2 min 5 s.
        val elapsed = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
        activity.binding.textStatus.setText(
            activity.getString(R.string.kiosk_status_active_timer, elapsed / 60, elapsed % 60),
        )
        delay(500)
    }
}
