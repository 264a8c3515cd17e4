/*
 * While the activity is STARTED, runs StatusPollLoopTask with the lifecycle-bound scope, and
 * leaving STARTED cancels the loop.
 */
package app.kiosk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.StatusPollLauncher() {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                StatusPollLoopTask(this)
            }
        }
