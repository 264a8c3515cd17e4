package app.kiosk

import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.StatusPollLauncher() {
            androidx.lifecycle.M_2.b(this) {
                // Ticks every 200 ms for as long as the passed scope stays active.
                StatusPollLoopTask(this)
            }
        }
