package app.kiosk

import androidx.lifecycle.b
import kotlinx.coroutines.CoroutineScope
import pro.peldefen.kalselptt.ui.RadioTombolActivity

/** Runs a [Session] for the activity through the lifecycle helper. */
suspend fun CoroutineScope.radioLifecycleCoroutine(activity: RadioTombolActivity) {
    // Each call builds a fresh Session, so none is shared between runs.
    activity.b(Session(activity))
}
