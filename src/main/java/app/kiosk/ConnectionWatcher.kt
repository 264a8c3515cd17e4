package app.kiosk

import androidx.lifecycle.M_2

import pro.peldefen.kalselptt.ui.RadioTombolActivity

class ConnectionWatcher(
    private val activity: RadioTombolActivity
) {
    suspend fun invokeSuspend() {
        val lambda = AwaitServiceConnection(activity)
        // The block's receiver scope is passed on, so cancelling it ends the polling loop.
        M_2.b(activity) { lambda.invokeSuspend(this) }
    }
}
