package app.kiosk

import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.KioskStartLauncher() {
            // The state collection inside ends only on completion or cancellation.
            androidx.lifecycle.M_2.b(this) { KioskStartTask() }
        }
