/*
 * Feeds each view-model state emission to a KioskActivityHandler created for this activity.
 */
package app.kiosk

import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.KioskStartTask() {
            viewModel.state.collect(KioskActivityHandler(this, 0))
        }
