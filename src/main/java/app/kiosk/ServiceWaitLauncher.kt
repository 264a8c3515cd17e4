package app.kiosk

import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.ServiceWaitLauncher() {
            androidx.lifecycle.M_2.b(this) {
                // The loop ends once the scope passed here stops being active.
                ServiceWaitLoopTask(this)
            }
        }
