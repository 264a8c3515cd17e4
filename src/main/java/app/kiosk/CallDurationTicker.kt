/*
 * While the scope is active, recomputes whole seconds since startTime on the elapsed-realtime
 * clock, formats them as minutes and seconds and writes them to the speaker text every 500 ms.
 */
package app.kiosk

import android.os.SystemClock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import pro.peldefen.kalselptt.ui.RadioTombolActivity

class CallDurationTicker(
    private val startTime: Long,
    private val activity: RadioTombolActivity
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        while (scope.isActive) {
            // Integer division drops the remainder: 125400 ms elapsed gives 125 s, shown with
            // arguments 2 and 5.
            val elapsed = ((SystemClock.elapsedRealtime() - startTime) / 1000L).toInt()
            val binding = activity.binding
            val digitasA = activity.getString(2131755497, elapsed / 60, elapsed % 60)
            binding.speakerText.text = digitasA
            delay(500L)
        }
    }
}
