package app.kiosk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.TeloxRadioLifecycleCollector() {
            // While the screen is started, the update prompter's events drive the overlay.
            repeatOnLifecycle(Lifecycle.State.STARTED) { keyNavigator().state.collect(TeloxRadioStateObserver(this@TeloxRadioLifecycleCollector, 0)) }
        }
