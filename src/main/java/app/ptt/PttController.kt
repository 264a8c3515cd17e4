/*
 * Turns push-to-talk input from a configured source, an extra key and the on-screen button into
 * transmit requests, and gives vibration, tone and state feedback on the outcome. terapkan stops
 * any previous source, applies the mode and feedback flags from the provisioning config, builds a
 * new source and subscribes onPttEvent to it. Events pass through onPttEvent, which applies HOLD
 * or TOGGLE rules, into dispatch. Refused requests go straight to deliverFeedback, while granted
 * ones go to a single-thread executor as MicStartTask.
 */
package app.ptt

import app.logging.FileLogger
import app.provisioning.PttMode
import app.provisioning.ProvisioningConfig
import app.voice.state.Blocked
import app.voice.state.Held
import app.voice.state.Idle
import app.voice.state.TransmitState
import app.voice.state.Transmitting

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.os.VibratorManager
import android.view.KeyEvent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

import pro.peldefen.pttbridge.PttConfig
import pro.peldefen.pttbridge.PttEvent
import pro.peldefen.pttbridge.PttSourceFactory
import pro.peldefen.pttbridge.sources.FakePttSource
import pro.peldefen.pttbridge.sources.KeyEventPttSource

class PttController(
    val context: Context,
    val requestTransmit: (Boolean) -> PttResult,
    val sendState: (TransmitState) -> Unit,
    val isTransmitting: () -> Boolean,
    val applyTransmit: (Boolean) -> Boolean
) {
    /**
     * Null until terapkan first runs and replaced on every later call.
     */
    var selection: PttSourceFactory.Selection? = null
    /**
     * Toggle latch for TOGGLE mode, flipped on each Down and forced false on forced releases and
     * on held, not-connected or mic-unavailable results.
     */
    var pressed = false

    /**
     * Volatile so a write from any thread is seen by the next handleKeyEvent.
     */
    @Volatile @JvmField var keyCode: Int = KeyEvent.KEYCODE_UNKNOWN

    /**
     * Vibration and tone start enabled until terapkan applies the config; each device lookup is
     * wrapped, so a missing vibrator or tone generator leaves the field null and does not fail
     * construction.
     */
    val feedback = TalkFeedback().also { fb ->
        fb.vibrationEnabled = true
        fb.toneEnabled = true
        fb.vibrator = runCatching {
            if (Build.VERSION.SDK_INT >= 31) {
                (context.getSystemService("vibrator_manager") as VibratorManager).defaultVibrator
            } else {
                context.getSystemService("vibrator") as Vibrator
            }
        }.getOrNull()
        val tone = runCatching { ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80) }
        tone.exceptionOrNull()?.let {
            FileLogger.error("PttFeedback", "ToneGenerator tidak tersedia: ${it.message}")
        }
        fb.toneGenerator = tone.getOrNull()
    }
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Lazy, so the thread is created on the first granted request; single-threaded, so granted
     * press and release tasks run in the order they were submitted.
     */
    val pttExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    var mode: PttMode = PttMode.HOLD
    /**
     * Latch for extra-key events, so only one Down is forwarded per Up and an Up is forwarded only
     * after an accepted Down.
     */
    val gate = AtomicBoolean(false)

    fun terapkan(config: ProvisioningConfig) {
        // Stopping the old source and clearing pressed before the rebuild keeps a toggle latch
        // from carrying over between configurations.
        selection?.source?.stop()
        selection = null
        pressed = false
        sendState(Idle.INSTANCE)

        val ptt = config.ptt
        mode = ptt.mode
        feedback.vibrationEnabled = ptt.hapticEnabled
        feedback.toneEnabled = ptt.toneEnabled

        val pttConfig = PttConfig(
            ptt.source,
            ptt.keycode,
            ptt.alternateKeycodes,
            ptt.downAction,
            ptt.upAction,
            logcatDownPattern = ptt.logcatDownPattern,
            logcatUpPattern = ptt.logcatUpPattern
        )
        val newSelection = PttSourceFactory.create(context, pttConfig)
        selection = newSelection
        FileLogger.debug("Ptt", "Sumber PTT: ${newSelection.source.id} — ${newSelection.reason}")
        FileLogger.debug("Ptt", "Konfigurasi PTT: ${newSelection.effective.ringkas()}")

        // Each rejected entry pairs a source name with its list of reasons, and every reason is
        // logged.
        for (hasil in newSelection.rejected) {
            for (alasan in hasil.second) {
                FileLogger.error(
                    "Ptt",
                    "Sumber '${hasil.first}' dilewati: [${alasan.code}] ${alasan.humanMessage}"
                )
            }
        }

        if (newSelection.source is FakePttSource) {
            FileLogger.error(
                "Ptt",
                "Tombol PTT fisik TIDAK aktif — hanya tombol di layar. " +
                    "Selesaikan Milestone 0 lalu isi ptt.keycode di provisioning."
            )
        }

        // Subscribing last means the mode and feedback flags are already set when the first event
        // arrives.
        newSelection.source.start(::onPttEvent)
    }

    /**
     * Returns true when the event is consumed, first by a key-event source and then by the extra
     * keyCode; any other key returns false so the caller can pass it on.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        val keySource = selection?.source as? KeyEventPttSource
        if (keySource != null && keySource.offerKeyEvent(event)) return true
        val target = keyCode
        if (!MediaKeys.isSameMediaAction(target, event.keyCode)) return false
        // Media keys consume both press and release even though only the release acts.
        return if (MediaKeys.mediaKeyCodes.contains(target)) {
            // these keys toggle transmission on release
            if (event.action == KeyEvent.ACTION_UP) dispatchSourced("tambahan")
            true
        } else {
            val eventSource = "tambahan"
            val now = SystemClock.elapsedRealtime()
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    // Auto-repeat downs and any down while the latch is already set are ignored.
                    if (event.repeatCount == 0 && gate.compareAndSet(false, true)) {
                        onPttEvent(PttEvent.Down(now, eventSource))
                    }
                    true
                }
                KeyEvent.ACTION_UP -> {
                    if (gate.compareAndSet(true, false)) {
                        onPttEvent(PttEvent.Up(now, eventSource))
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Chooses the direction from the real transmit state rather than pressed and calls dispatch
     * directly, so HOLD and TOGGLE rules do not apply.
     */
    fun dispatchSourced(sumber: String) {
        val now = SystemClock.elapsedRealtime()
        if (isTransmitting()) {
            pressed = false
            dispatch(false, PttEvent.Up(now, sumber))
        } else {
            dispatch(true, PttEvent.Down(now, sumber))
        }
    }

    /**
     * In HOLD, Down requests transmit and Up requests release. In TOGGLE, Up is ignored and each
     * Down flips pressed: the first Down requests transmit and the next requests release.
     */
    fun onPttEvent(event: PttEvent) {
        when (event) {
            is PttEvent.Down -> when (mode) {
                PttMode.HOLD -> dispatch(true, event)
                PttMode.TOGGLE -> {
                    pressed = !pressed
                    dispatch(pressed, event)
                }
            }
            is PttEvent.Up -> {
                if (mode == PttMode.HOLD) dispatch(false, event)
            }
        }
    }

    fun setScreenPressed(tekan: Boolean) {
        when (val src = selection?.source) {
            is FakePttSource -> if (tekan) src.press() else src.release()
            else -> {
                val sumber = "layar"
                val now = SystemClock.elapsedRealtime()
                onPttEvent(if (tekan) PttEvent.Down(now, sumber) else PttEvent.Up(now, sumber))
            }
        }
    }

    fun dispatch(dipegang: Boolean, event: PttEvent) {
        val hasil = requestTransmit(dipegang)
        // Refusals are reported right away on the calling thread.
        if (hasil != PttGranted) {
            deliverFeedback(dipegang, event, hasil)
            return
        }
        // granted requests are completed on the PTT executor
        try {
            pttExecutor.execute(MicStartTask(this, applyTransmit, dipegang, event))
        } catch (e: RejectedExecutionException) {
            deliverFeedback(dipegang, event, PttNotConnected)
        }
    }

    fun deliverFeedback(
        dipegang: Boolean,
        event: PttEvent,
        hasil: PttResult
    ) {
        // A result matching none of these branches gives no feedback and leaves the state
        // unchanged.
        if (hasil is PttGranted) {
            if (dipegang) {
                feedback.vibrate(40L)
                if (feedback.toneEnabled) {
                    runCatching { feedback.toneGenerator?.startTone(24, 90) }
                }
                sendState(Transmitting.INSTANCE)
                // An event stamped at 1000 ms and handled at 1300 ms gives 300 ms, which is over
                // the 250 ms threshold and is logged as an error.
                val latency = SystemClock.elapsedRealtime() - event.elapsedRealtimeMs
                if (latency > 250L) {
                    FileLogger.error("Ptt", "Latensi PTT $latency ms melewati ambang 250 ms (NFR-01).")
                    return
                }
                FileLogger.info("Ptt", "Latensi PTT $latency ms.")
                return
            }
            feedback.vibrate(20L)
            sendState(Idle.INSTANCE)
        } else if (hasil is HeldKey) {
            // A press shows Held with the holder's name, while a release only returns the state to
            // Idle.
            pressed = false
            if (dipegang) {
                feedback.vibrate(20L)
                sendState(Held(hasil.name))
                return
            }
            sendState(Idle.INSTANCE)
        } else if (hasil is PttNotConnected || hasil is PttMicUnavailable) {
            // Both causes block a press with a 40 ms vibration, an optional 250 ms tone and a
            // reason text.
            pressed = false
            if (dipegang) {
                feedback.vibrate(40L)
                if (feedback.toneEnabled) {
                    runCatching { feedback.toneGenerator?.startTone(21, 250) }
                }
                val alasan = if (hasil is PttNotConnected) {
                    "Belum terhubung ke server"
                } else {
                    "Mikrofon atau encoder tidak siap"
                }
                sendState(Blocked(alasan))
                return
            }
            sendState(Idle.INSTANCE)
        }
    }
}
