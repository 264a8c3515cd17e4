package app.kiosk

import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.ConnectionCollectLauncher() {
            // The collection inside runs until its flow completes or is cancelled.
            androidx.lifecycle.M_2.b(this) { LiveConnectionCollectTask() }
        }
