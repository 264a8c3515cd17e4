/*
 * Runs CallDurationTicker whenever the activity is at least STARTED, so the timer stops updating
 * in the background and resumes from the same startTime when the activity is shown again.
 */
package app.kiosk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import pro.peldefen.kalselptt.ui.RadioTombolActivity

class StartDurationTicker(
    private val startTime: Long,
    private val activity: RadioTombolActivity
) {
    suspend fun invokeSuspend() {
        val callTicker = CallDurationTicker(startTime, activity)
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { callTicker.invokeSuspend(this) }
    }
}
