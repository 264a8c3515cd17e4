package app.connection.internal;

import app.provisioning.AudioRoute;
import app.provisioning.PriorityConfig;
import app.history.RecordingHistory;
import app.link.LinkClient;
import app.logging.FileLogger;
import audio2.VoicePlayer;
import audio2.VoiceRecorder;
import tasks.StopNotifier;

import android.content.Context;

import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Owns one link session, the recorder that sends frames and the player, and coordinates the two on
 * half-duplex devices.
 */
public final class VoiceTransport implements Transport {
    public final Context context;
    public final RecordingHistory listener;
    public final AtomicBoolean transmitting;
    public final AtomicLong sequence;
    public volatile boolean connected;
    public volatile LinkClient session;
    public volatile Timer timer;
    public volatile ConnectionServiceHandler heartbeat;
    public volatile long lastSentAt;
    public volatile Integer sessionId;
    public volatile int mode;
    public volatile AudioRoute mediaType;
    public volatile String channelName;
    public volatile Set speakers;
    public volatile String username;
    public volatile List users;
    public volatile PriorityConfig stats;
    public volatile float level;
    public final VoicePlayer player;
    public volatile boolean playerPaused;
    public volatile boolean halfDuplexDetected;
    public final VoiceRecorder recorder;
    public volatile String currentChannel;

    public VoiceTransport(Context context, RecordingHistory listener) {
        this.context = context;
        this.listener = listener;
        transmitting = new AtomicBoolean(false);
        sequence = new AtomicLong(0L);
        player = new VoicePlayer(context, new TransportCallback(this, 2));
        // The recorder's frames go to the send path (kind 1), and its errors and levels go to
        // callbacks 0 and 1.
        recorder = new VoiceRecorder(
                new SendFrameReference(2, this, VoiceTransport.class, "sendVoiceFrame",
                        "sendVoiceFrame([BZ)V", 0, 1),
                new TransportCallback(this, 0),
                new TransportCallback(this, 1));
        users = O0.p_2.b;
        mode = -1;
        channelName = "";
        username = "";
        mediaType = AudioRoute.MEDIA;
        speakers = O0.r_2.b;
        stats = new PriorityConfig();
    }

    public final void cancelTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        // Nulling the field makes a repeated call a no-op.
        this.timer = null;
    }

    /**
     * Teardown order is: stop transmitting and capture, then playback and the timer, and
     * disconnect the session last.
     */
    public final void stop() {
        try {
            transmitting.set(false);

            RecordingHistory listener = this.listener;
            if (listener != null) {
                Executor executor = listener.executor;
                StopNotifier task = new StopNotifier(15, listener);
                executor.execute(task);
            }

            VoiceRecorder recorder = this.recorder;
            recorder.running.set(false);
            Thread thread = recorder.thread;
            if (thread != null) {
                // This waits at most 500 ms, so the thread may still be running when the field is
                // cleared.
                thread.join(500L);
            }
            recorder.thread = null;
            player.stop();
            playerPaused = false;
            sessionId = null;
            cancelTimer();
            currentChannel = null;
            heartbeat = null;

            LinkClient session = this.session;
            if (session != null) {
                session.disconnect();
            }
            this.session = null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns false without changes when there is no live session, and true once the requested
     * state is reached.
     */
    public final boolean setTransmitting(boolean enable) {
        try {
            LinkClient session = this.session;
            if (!(session != null && session.isLinkAlive())) {
                return false;
            }

            if (enable) {
                // When already recording, this returns true without touching transmitting.
                if (this.recorder.running.get()) {
                    return true;
                }
                // A device already known to be half-duplex stops the player before opening the
                // mic.
                if (halfDuplexDetected && !playerPaused) {
                    player.stop();
                    playerPaused = true;
                }
                if (recorder.start()) {
                    // mic ok
                } else {
                    // If the player was already stopped, a retry would change nothing, so the call
                    // fails.
                    boolean canFallback = !playerPaused;
                    if (!canFallback) {
                        FileLogger.error("Transport", "Transmit ditolak: mikrofon atau encoder tidak siap.");
                        if (playerPaused) {
                            playerPaused = false;
                            player.start();
                        }
                        transmitting.set(false);
                        return false;
                    } else {
                        ExecutorService executor = FileLogger.writer;
                        FileLogger.warn("Transport", "Mikrofon menolak menyala; menghentikan pemutar lalu mencoba sekali lagi.");
                        if (!playerPaused) {
                            player.stop();
                            playerPaused = true;
                        }
                        // This is a single retry with playback stopped, and success marks the
                        // device half-duplex for later calls.
                        if (!recorder.start()) {
                            FileLogger.error("Transport", "Transmit ditolak: mikrofon atau encoder tidak siap.");
                            if (playerPaused) {
                                playerPaused = false;
                                player.start();
                            }
                            transmitting.set(false);
                            return false;
                        }
                        halfDuplexDetected = true;
                        FileLogger.info("Transport", "Mikrofon menyala setelah pemutar dihentikan - perangkat ini setengah-dupleks.");
                    }
                }
            } else {
                VoiceRecorder recorder = this.recorder;
                recorder.running.set(false);
                Thread thread = recorder.thread;
                if (thread != null) {
                    // This is the same bounded 500 ms wait as stop(), and playback resumes only if
                    // this transport paused it.
                    thread.join(500L);
                }
                recorder.thread = null;
                if (playerPaused) {
                    playerPaused = false;
                    player.start();
                }
            }

            // Only success paths reach here, so failures leave this flag false.
            transmitting.set(enable);
            ExecutorService executor = FileLogger.writer;
            FileLogger.debug("Transport", "transmit=" + enable);
            return true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
