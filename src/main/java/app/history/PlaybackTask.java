/*
 * Decodes and plays the frames of one recording on the thread started by PlaybackController, then
 * releases the decoder and audio track and reports back. Each frame goes through
 * OpusDecoder.decode, and the PCM it yields is written to the AudioTrack; a null result is retried
 * a few times with short sleeps. Before each frame, during retries and after each decoded frame,
 * the task compares the controller's generationCounter with its own generation and stops when they
 * differ. Counts of rejected and silent frames, PCM bytes and underruns go into one summary log
 * line at the end.
 */
package app.history;

import android.media.AudioTrack;
import android.os.Process;

import app.logging.FileLogger;

import audio2.AudioTrackWrapper;
import audio2.OpusDecoder;

import kotlin.Result.Failure;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlaybackTask implements Runnable {
    public final PlaybackController controller;
    /**
     * Counter value at start, compared with the shared counter to detect a newer request or a
     * stopPlayback call.
     */
    public final int generation;
    public final String nama;
    public final List frames;
    public final AudioTrackWrapper track;
    public final OpusDecoder decoder;

    public PlaybackTask(final PlaybackController playbackController, final int generation, final String str, final List list, final AudioTrackWrapper audioTrackWrapper, final OpusDecoder opusDecoder) {
        this.controller = playbackController;
        this.generation = generation;
        this.nama = str;
        this.frames = list;
        this.track = audioTrackWrapper;
        this.decoder = opusDecoder;
    }

    @Override
    public final void run() {
        final PlaybackController kontrol = this.controller;
        final int generation = this.generation;
        final String nama = this.nama;
        final List list = this.frames;
        final AudioTrackWrapper audioTrackWrapper = this.track;
        final OpusDecoder opusDecoder = this.decoder;
        final kotlin.jvm.functions.Function1 callback = kontrol.callback;
        final AtomicInteger atomicInteger = kontrol.generationCounter;
        try {
            // Negative values raise this thread's scheduling priority; a refusal is ignored and
            // playback runs at normal priority.
            Process.setThreadPriority(-16);
        } catch (Throwable something) {
            ResultKt.createFailure(something);
        }
        final long currentTimeMillis = System.currentTimeMillis();
        int silent = 0;
        int rejected = 0;
        // Long so the decoded byte total of a long recording cannot overflow.
        long pcmBytes = 0;
        // Set only when the loop ends with an exception, and appended to the log line as the stop
        // reason.
        String message = null;
        try {
            try {
                final AudioTrack audioTrack = audioTrackWrapper.track;
                audioTrack.play();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    final byte[] frame = (byte[]) iterator.next();
                    // A newer playback request stops this one.
                    if (atomicInteger.get() != generation) {
                        break;
                    }
                    // A null result is retried up to 10 times with a 5 ms sleep before each retry,
                    // about 50 ms per frame at most, before the frame is counted as rejected.
                    byte[] decode = opusDecoder.decode(frame);
                    int retries = 0;
                    while (true) {
                        final Function1 sleeper = kontrol.sleeper;
                        if (decode != null || retries >= 10) {
                            break;
                        }
                        if (atomicInteger.get() != generation) {
                            break;
                        }
                        ++retries;
                        sleeper.invoke(Long.valueOf(5L));
                        decode = opusDecoder.decode(frame);
                    }
                    if (decode == null) {
                        ++rejected;
                    } else {
                        // An empty array counts as a silent frame and writes nothing to the track.
                        if (decode.length == 0) {
                            ++silent;
                        } else {
                            audioTrack.write(decode, 0, decode.length);
                            pcmBytes += decode.length;
                        }
                        if (atomicInteger.get() != generation) {
                            break;
                        }
                    }
                }
            } catch (final Throwable error) {
                // Any exception ends the loop, including an interrupt thrown from the sleeper; the
                // message, or the class name when there is none, is kept for the log.
                message = error.getMessage();
                if (message == null) {
                    message = error.getClass().getSimpleName();
                }
            }
        } finally {
            // The finally block runs on every exit, so the decoder and track are released and the
            // callback fires, with each release guarded so that one failure does not skip the
            // rest.
            try {
                opusDecoder.release();
            } catch (final Throwable something2) {
                ResultKt.createFailure(something2);
            }
            Object underrunResult;
            try {
                underrunResult = audioTrackWrapper.getUnderrunCount();
            } catch (final Throwable error3) {
                underrunResult = ResultKt.createFailure(error3);
            }
            // An underrun count that cannot be read is logged as -1.
            final int underrun = ((Number) (underrunResult instanceof Failure ? Integer.valueOf(-1) : underrunResult)).intValue();
            try {
                audioTrackWrapper.release();
            } catch (final Throwable something2) {
                ResultKt.createFailure(something2);
            }
            // Runs on this playback thread, not on the thread that called play.
            callback.invoke(nama);
            // pcm is reported in whole kilobytes by integer division: 5000 bytes shows as 4 kB.
            FileLogger.info("Histori", "Putar " + nama + " selesai dalam " + (System.currentTimeMillis() - currentTimeMillis) + " ms: " + list.size() + " frame, decoder=" + "mediacodec" + ", ditolak=" + rejected + ", bisu=" + silent + ", pcm=" + (pcmBytes / 1024) + " kB, underrun=" + underrun + ((message == null) ? "" : (", berhenti: " + message)));
        }
    }
}
