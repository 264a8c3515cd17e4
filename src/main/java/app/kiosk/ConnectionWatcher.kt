/*
 * Runs AwaitServiceConnection each time the activity reaches STARTED; repeatOnLifecycle cancels
 * that wait when the activity drops below STARTED and starts it again on the next start.
 */
package app.kiosk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import pro.peldefen.kalselptt.ui.RadioTombolActivity

class ConnectionWatcher(
    private val activity: RadioTombolActivity
) {
    suspend fun invokeSuspend() {
        val lambda = AwaitServiceConnection(activity)
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { lambda.invokeSuspend(this) }
    }
}
