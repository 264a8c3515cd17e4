package app.kiosk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import pro.peldefen.kalselptt.ui.KioskActivity

/** Runs [kioskStartCoroutine] for the activity through the lifecycle helper. */
suspend fun CoroutineScope.kioskLifecycleCoroutine(activity: KioskActivity) {
    // The start coroutine runs only when the helper invokes this block.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) { kioskStartCoroutine(activity) }
}
