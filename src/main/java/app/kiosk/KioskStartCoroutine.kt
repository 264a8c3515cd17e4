package app.kiosk

import kotlinx.coroutines.CoroutineScope
import pro.peldefen.kalselptt.ui.KioskActivity

/** Collects the view model's state flow into the activity's handler. */
suspend fun CoroutineScope.kioskStartCoroutine(activity: KioskActivity) {
    // Suspends here until the flow completes or the calling scope is cancelled.
    activity.viewModel.uiState.flow.collect(KioskActivityHandler(activity, 1))
}
