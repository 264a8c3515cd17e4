/*
 * Runs LiveConnectionCollectTask each time the activity reaches STARTED and cancels it when it
 * drops below STARTED.
 */
package app.kiosk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.ConnectionCollectLauncher() {
            repeatOnLifecycle(Lifecycle.State.STARTED) { LiveConnectionCollectTask() }
        }
