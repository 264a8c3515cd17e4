/*
 * Feeds each PTT controller state emission to a RadioTombolHandler for this activity.
 */
package app.kiosk

import pro.peldefen.kalselptt.ui.RadioTombolActivity

suspend fun RadioTombolActivity.RadioButtonStartTask() {
            pttController().state.collect(RadioTombolHandler(this, 0))
        }
