package app.kiosk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import pro.peldefen.kalselptt.ui.KioskActivity

/** Runs [elapsedTimerCoroutine] for the activity through the lifecycle helper. */
suspend fun CoroutineScope.kioskTimerCoroutine(
    activity: KioskActivity,
    startTime: Long,
) {
    // startTime is captured once, so every run of the block counts from the same origin.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) { elapsedTimerCoroutine(startTime, activity) }
}
