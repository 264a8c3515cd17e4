/*
 * Runs KioskStartTask each time the activity is STARTED and cancels it when the activity stops.
 */
package app.kiosk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.KioskStartLauncher() {
            repeatOnLifecycle(Lifecycle.State.STARTED) { KioskStartTask() }
        }
