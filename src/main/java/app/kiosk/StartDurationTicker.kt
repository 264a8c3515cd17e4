package app.kiosk

import androidx.lifecycle.M_2

import pro.peldefen.kalselptt.ui.RadioTombolActivity

class StartDurationTicker(
    private val startTime: Long,
    private val activity: RadioTombolActivity
) {
    suspend fun invokeSuspend() {
        val callTicker = CallDurationTicker(startTime, activity)
        // The receiver scope is the ticker's loop condition; cancelling it stops the updates.
        M_2.b(activity) { callTicker.invokeSuspend(this) }
    }
}
