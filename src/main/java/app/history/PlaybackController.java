/*
 * Plays one recording's encoded frames at a time on a background daemon thread. play stops any
 * current playback, opens a speaker on the media route and a MediaCodec-based Opus decoder, and
 * hands both, with the frames, to a PlaybackTask. The shared generationCounter lets a running task
 * notice that it has been replaced, since stopPlayback and each successful decoder setup in play
 * increment it. The callback is passed to the task, which invokes it with the recording name when
 * playback ends.
 */
package app.history;

import android.media.MediaCodec;

import app.connection.internal.LogAndFormatFunction;
import app.logging.FileLogger;
import app.provisioning.AudioRoute;

import audio.AudioHelpers;

import audio2.AudioTrackWrapper;
import audio2.OpusDecoder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlaybackController {

    /**
     * Volatile so a read from another thread sees the most recently started thread; cleared by
     * stopPlayback.
     */
    public volatile Thread playbackThread;
    public final Function1 sleeper;
    public final kotlin.jvm.functions.Function1 callback;
    /**
     * Each started playback takes a new value; a task keeps going only while the counter still
     * equals the value it started with.
     */
    public final AtomicInteger generationCounter;

    public PlaybackController(final kotlin.jvm.functions.Function1 callback) {
        this.sleeper = SleepInvoker.instance;
        this.callback = callback;
        this.generationCounter = new AtomicInteger(0);
    }

    public final synchronized void stopPlayback() {
        try {
            final Thread volatilePlaybackThread = this.playbackThread;
            if (volatilePlaybackThread == null) {
                return;
            }
            this.generationCounter.incrementAndGet();
            // Waits at most 500 ms. If the task has not noticed the changed generation by then,
            // the reference is dropped anyway and the thread ends on its own.
            volatilePlaybackThread.join(500L);
            this.playbackThread = null;
        }
        catch (final Throwable th) {
            // An InterruptedException from join is rethrown unchecked.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns true only when a playback thread was started. The speaker is released here when no
     * decoder could be made; once a task has started, the task releases both the speaker and the
     * decoder.
     */
    public final synchronized boolean play(final String temp, final List<byte[]> frames) {
        final AudioTrackWrapper openSpeaker;
        OpusDecoder opusDecoder;
        Intrinsics.checkNotNullParameter(frames, "frames");
        this.stopPlayback();
        openSpeaker = AudioHelpers.openSpeaker(AudioRoute.MEDIA, LogAndFormatFunction.LOG_HISTORY);
        if (openSpeaker == null) {
            return false;
        }
        final MediaCodec opusDecoder2 = AudioHelpers.createOpusDecoder();
        if (opusDecoder2 != null) {
            opusDecoder = new OpusDecoder(opusDecoder2);
        }
        else {
            opusDecoder = null;
        }
        if (opusDecoder != null) {
            FileLogger.info("Audio", "penerjemah=mediacodec");
        }
        else {
            FileLogger.error("Connection", "Histori: " + "Decoder Opus tidak tersedia: MediaCodec gagal disiapkan.");
            opusDecoder = null;
        }
        if (opusDecoder != null) {
            final int incrementAndGet = this.generationCounter.incrementAndGet();
            final Thread thread = new Thread(new PlaybackTask(this, incrementAndGet, temp, frames, openSpeaker, opusDecoder), "kalselptt-histori-putar");
            // Daemon, so an unfinished playback does not keep the process alive.
            thread.setDaemon(true);
            thread.start();
            this.playbackThread = thread;
            return true;
        }
        try {
            openSpeaker.release();
        }
        catch (final Throwable something) {
            ResultKt.createFailure(something);
        }
        return false;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
