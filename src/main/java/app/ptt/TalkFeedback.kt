package app.ptt

import android.media.ToneGenerator
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** The haptic and tone feedback of PTT presses; each is skipped when its switch is off or its device is missing. */
class TalkFeedback {
    var vibrationEnabled = true
    var toneEnabled = true
    var vibrator: Vibrator? = null
    var toneGenerator: ToneGenerator? = null

    fun vibrate(ms: Long) {
        if (!vibrationEnabled) return
        val v = vibrator ?: return
        // A vibrator that refuses is ignored, so feedback never stops a press.
        runCatching {
            if (Build.VERSION.SDK_INT >= 26) {
                v.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                v.vibrate(ms)
            }
        }
    }
}
