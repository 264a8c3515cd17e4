package app.kiosk

import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.TeloxRadioLifecycleCollector() {
            // While the screen is started, the update prompter's events drive the overlay.
            androidx.lifecycle.M_2.b(this) { keyNavigator().state.collect(TeloxRadioStateObserver(this@TeloxRadioLifecycleCollector, 0)) }
        }
