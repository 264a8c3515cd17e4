package app.kiosk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import pro.peldefen.kalselptt.ui.RadioTombolActivity

/** Runs [RadioButtonStartTask] for the activity through the lifecycle helper. */
suspend fun CoroutineScope.radioLifecycleCoroutine(activity: RadioTombolActivity) {
    // Each run collects afresh, so nothing is shared between runs.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) { activity.RadioButtonStartTask() }
}
