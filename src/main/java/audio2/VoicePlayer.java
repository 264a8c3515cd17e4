/*
 * Runs a single background playback thread fed by a bounded frame queue. start works only while
 * the started flag is clear. It waits briefly for any previous thread, takes a new generation
 * number and switches the audio mode to in-communication when the route is PANGGILAN, saving the
 * old mode. It then launches a daemon PlaybackTask with that generation. stop clears the flag,
 * restores the saved mode, empties the queue and waits for the thread. logPlaybackStats turns one
 * active PlaybackStats batch into a single log line.
 */
package audio2;

import app.link.PlaybackTask;

import app.provisioning.AudioRoute;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.media.AudioManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.connection.internal.TransportCallback;

import app.logging.FileLogger;

import kotlin.ResultKt;

public final class VoicePlayer {
    public final Context context;
    public volatile Thread playerThread;
    /**
     * Holds at most 24 entries; stop clears it, so a later start begins with an empty queue.
     */
    public final ArrayBlockingQueue frameQueue = new ArrayBlockingQueue(24);
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Incremented by each start that gets past the started check, and handed to the new
     * PlaybackTask, so each playback thread receives a distinct number.
     */
    public final AtomicInteger generation = new AtomicInteger(0);
    public final kotlin.jvm.functions.Function1 onError;
    public final Function2 routeCallback;
    public final Function1 defaultCallback;
    public volatile AudioRoute streamType;
    /**
     * The audio mode in place before start switched to mode 3; null means stop has nothing to
     * restore.
     */
    public Integer savedAudioMode;
    /**
     * Read by logPlaybackStats and copied into each ScoStats record.
     */
    public volatile long lastPacketTime;
    public volatile long lastFrameAt;

    /**
     * Output starts on the MEDIA route; the route and default callbacks are fixed singletons, and
     * only the error callback comes from the caller.
     */
    public VoicePlayer(Context context, TransportCallback transportCallback) {
        RouteCallback routeCallback = RouteCallback.INSTANCE;
        SafeCallbacks defaultCallback = SafeCallbacks.DECODER_OR_ERROR;
        this.context = context;
        this.onError = transportCallback;
        this.routeCallback = routeCallback;
        this.defaultCallback = defaultCallback;
        this.streamType = AudioRoute.MEDIA;
    }

    public final void start() {
        try {
            AudioManager am;
            // getAndSet makes repeated or concurrent calls return at once until stop clears the
            // flag.
            if (started.getAndSet(true)) {
                return;
            }
            Thread oldThread = playerThread;
            if (oldThread != null && oldThread.isAlive()) {
                // Waits at most 500 ms; if the old thread is still alive after that, a new thread
                // is started anyway.
                oldThread.join(500L);
            }
            int gen = generation.incrementAndGet();

            if (streamType == AudioRoute.PANGGILAN) {
                Object service = context != null ? context.getSystemService("audio") : null;
                am = (service instanceof AudioManager) ? (AudioManager) service : null;
                if (am != null) {
                    try {
                        savedAudioMode = am.getMode();
                        // Mode 3 is AudioManager.MODE_IN_COMMUNICATION. savedAudioMode is written
                        // first, so if setMode throws, stop still restores the saved mode.
                        am.setMode(3);
                        ExecutorService logPool = FileLogger.writer;
                        FileLogger.info("Audio", "Keluaran suara lewat jalur panggilan; mode audio disetel IN_COMMUNICATION.");
                    } catch (Throwable th) {
                        // Failures while reading or setting the mode are swallowed, and playback
                        // starts regardless.
                        ResultKt.createFailure(th);
                    }
                }
            }

            Thread newThread = new Thread(new PlaybackTask(this, gen, 3), "kalselptt-voice-player");
            newThread.setDaemon(true);
            newThread.start();
            // Stored only after start(), and stop joins this reference.
            playerThread = newThread;
        } catch (Throwable undeclared) {
            // An InterruptedException from join leaves here unchecked, through rethrow.
            throw rethrow(undeclared);
        }
    }

    public final void stop() {
        try {
            // Cleared first, so a start that comes after this call can proceed.
            started.set(false);
            Integer atomicModeInt = savedAudioMode;
            if (atomicModeInt != null) {
                int mode = atomicModeInt.intValue();
                // Cleared before the mode is reapplied, so a second stop does not restore it
                // again.
                savedAudioMode = null;
                Object service = this.context != null ? this.context.getSystemService("audio") : null;
                AudioManager am = (service instanceof AudioManager) ? (AudioManager) service : null;
                if (am != null) {
                    try {
                        am.setMode(mode);
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
            }
            frameQueue.clear();
            Thread currentThread = playerThread;
            if (currentThread != null) {
                // The thread is not interrupted; this waits up to 500 ms for it to finish on its
                // own.
                currentThread.join(500L);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public final void logPlaybackStats(PlaybackStats stats) {
        int logTier;
        try {
            long lastInPacketTime = lastPacketTime;
            ScoStats audioStats = null;
            if (stats.active) {
                // Clearing active makes each batch of stats log only once.
                stats.active = false;
                int frames = stats.frames;
                // Each frame counts as 20 ms of audio, so 150 frames give 3000 ms expected.
                long expectedAudioMs = (long) frames * 20;
                long playbackWallMs = stats.lastTime - stats.startTime;
                int maxQueuePackets = stats.maxQueue;
                int droppedPackets = stats.dropped;
                int rejectedPackets = stats.lost;
                // -1 marks the underrun count as unknown when either counter is negative;
                // otherwise a negative difference is clamped to 0, so start 4 and end 7 give 3.
                int underruns = -1;
                if (stats.underrunStart >= 0 && stats.underrunEnd >= 0) {
                    int delta = stats.underrunEnd - stats.underrunStart;
                    underruns = delta < 0 ? 0 : delta;
                }
                audioStats = new ScoStats(frames, expectedAudioMs, playbackWallMs, maxQueuePackets, droppedPackets, rejectedPackets, underruns, lastInPacketTime);
            }

            ScoStats logStats = audioStats;
            if (logStats == null) return;

            // Any dropped, rejected or underrun packet raises the line to a warning; an unknown
            // underrun count of -1 does not.
            if (logStats.dropped > 0 || logStats.rejected > 0 || logStats.underruns > 0) {
                logTier = 1;
            } else {
                logTier = 0;
            }

            if (logTier != 0) {
                ExecutorService logPool = FileLogger.writer;
                FileLogger.warn("Audio", logStats.describe());
            } else {
                ExecutorService logPool2 = FileLogger.writer;
                FileLogger.info("Audio", logStats.describe());
            }
        } catch (Throwable t) {
            // Any failure while building or logging the stats is swallowed, so this method never
            // throws.
            ResultKt.createFailure(t);
        }
    }

    // Rethrows checked exceptions such as InterruptedException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
