/*
 * While the activity is STARTED, runs ServiceWaitLoopTask with the lifecycle-bound scope and
 * restarts it after each return to STARTED.
 */
package app.kiosk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.ServiceWaitLauncher() {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ServiceWaitLoopTask(this)
            }
        }
