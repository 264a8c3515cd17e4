/*
 * Packs several deferred jobs into one Runnable: each job casts target to the type it needs and
 * reads argument as its integer input. Most of the code is the playback job. It opens an audio
 * output, then polls a frame queue shared with other threads, trims any backlog, decodes Opus per
 * speaking session and writes PCM to the track while keeping per-burst statistics. That loop is
 * bound to a generation number and a started flag on the player, both shared across threads. It
 * releases decoder and output in one finally block, whatever ends it.
 */
package app.link;

import android.media.MediaCodec;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;

import app.connection.internal.LogAndFormatFunction;
import app.connection.internal.SendFrameReference;
import app.history.RecordingBatch;
import app.history.RecordingHistory;
import app.history.VoiceRecord;
import app.logging.FileLogger;
import audio.AudioHelpers;
import audio2.AudioTrackWrapper;
import audio2.Frame;
import audio2.OpusDecoder;
import audio2.PlaybackStats;
import audio2.VoicePlayer;
import common.FrameStore;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.ranges.RangesKt;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of five jobs picked by kind: 0 sends a channel switch, 1 passes argument to
 * FontCallback.onFontRetrievalFailed, 2 settles a side sheet, 3 runs the voice playback loop, and
 * any other value saves a pending recording.
 */
public final class PlaybackTask implements Runnable {
    /**
     * Fixed at construction, so every call to run() on one task repeats the same job.
     */
    public final int kind;
    /**
     * Cast without checks in run(); a target of the wrong type for kind fails with
     * ClassCastException.
     */
    public final Object target;
    /**
     * Read as a channel id, a font failure reason, a side sheet state, a playback generation or a
     * record id, depending on kind.
     */
    public final int argument;

    /**
     * The parameter order (target, argument, kind) differs from the field order, so callers must
     * pass kind last.
     */
    public PlaybackTask(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                LinkClient client = (LinkClient) this.target;
                int channelId = this.argument;
                Object result;
                try {
                    // The send is wrapped so a failure becomes a logged warning instead of an
                    // exception escaping run().
                    client.sendFrame(new UserState(client.sessionId, Integer.valueOf(channelId), null, 2032));
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (error != null) {
                    SendFrameReference sendFrameReference = client.logger;
                    String message = error.getMessage();
                    // Falls back to the exception's simple class name when it has no message, so
                    // the warning always names a cause.
                    if (message != null) {
                        sendFrameReference.invoke('w', "Pindah channel gagal dikirim: ".concat(message));
                        return;
                    }
                    String simpleName = error.getClass().getSimpleName();
                    sendFrameReference.invoke('w', "Pindah channel gagal dikirim: ".concat(simpleName));
                    return;
                }
                return;
            }
            case 1:
                ResourcesCompat.FontCallback receiver = (ResourcesCompat.FontCallback) this.target;
                int value = this.argument;
                receiver.onFontRetrievalFailed(value);
                return;
            case 2:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // The side sheet's view is held weakly; once it has been collected there is
                // nothing to settle and the task does nothing.
                View view = (View) ((java.lang.ref.WeakReference) internals.LibraryMembers.field(sideSheetBehavior, "viewRef")).get();
                if (view != null) {
                    // Starts settling the view toward the state given in argument, passing false
                    // as the last flag.
                    internals.LibraryMembers.call(sideSheetBehavior, "startSettling", view, this.argument, false);
                    return;
                }
                return;
            case 3: {
                VoicePlayer player = (VoicePlayer) this.target;
                int generation = this.argument;
                // Android's audio priority (-16), set before the output opens so the whole loop runs
                // at it.
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                // Asks the player for an output on its stream type; a null result means no track
                // could be opened.
                AudioTrackWrapper output = (AudioTrackWrapper) player.routeCallback.invoke(player.streamType, LogAndFormatFunction.LOG_TRANSPORT);
                if (output == null) {
                    // Clears started only while this loop's generation is still current, so a
                    // stale task never stops a newer playback loop.
                    if (player.generation.get() == generation) {
                        player.started.set(false);
                    }
                    return;
                }
                PlaybackStats playbackStats = new PlaybackStats();
                // Underrun fields start at -1 so a window that never read the track's count is
                // recognisable.
                playbackStats.underrunStart = -1;
                playbackStats.underrunEnd = -1;
                int lostFrames = 0;
                int droppedFrames = 0;
                int silentRun = 0;
                int silentFrames = 0;
                boolean silenceReported = false;
                long lastFrameTime = 0L;
                OpusDecoder decoder = null;
                // -1 matches no real session until the first decoder is created.
                int decoderSession = -1;
                try {
                    output.track.play();
                    // Runs until another thread clears started or moves generation on; either
                    // change is seen within one 100 ms poll.
                    while (player.started.get() && player.generation.get() == generation) {
                        Frame frame = (Frame) player.frameQueue.poll(100L, TimeUnit.MILLISECONDS);
                        if (frame == null) {
                            // A silence longer than 300 ms after the last frame closes the open
                            // statistics window without waiting for the next frame.
                            if (playbackStats.active && SystemClock.elapsedRealtime() - lastFrameTime > 300) {
                                player.logPlaybackStats(playbackStats);
                            }
                            continue;
                        }
                        long now = SystemClock.elapsedRealtime();
                        // A gap above 300 ms since the previous frame starts a new burst; because
                        // lastFrameTime starts at 0, the first frame normally counts as one.
                        boolean newBurst = now - lastFrameTime > 300;
                        if (newBurst || !playbackStats.active) {
                            player.logPlaybackStats(playbackStats);
                            Object underruns;
                            try {
                                underruns = output.getUnderrunCount();
                            } catch (Throwable th) {
                                underruns = ResultKt.createFailure(th);
                            }
                            // A failed underrun query is recorded as -1 rather than aborting
                            // playback.
                            int underrunCount = ((Number) (underruns instanceof kotlin.Result.Failure ? Integer.valueOf(-1) : underruns)).intValue();
                            playbackStats.active = true;
                            playbackStats.frames = 0;
                            playbackStats.dropped = 0;
                            playbackStats.lost = 0;
                            playbackStats.maxQueue = 0;
                            playbackStats.startTime = now;
                            playbackStats.lastTime = now;
                            playbackStats.underrunStart = underrunCount;
                            playbackStats.underrunEnd = underrunCount;
                            // Resets the player's packet timestamp at the start of each statistics
                            // window.
                            player.lastPacketTime = 0L;
                        }
                        if (newBurst) {
                            FileLogger.info("Audio", "Suara masuk dari sesi " + frame.session + ", antrean=" + (player.frameQueue.size() + 1) + " frame, jam=" + System.currentTimeMillis());
                            // Give the queue a short moment to fill before playing a new burst
                            long deadline = 60L + now;
                            // Waits at most 60 ms, checking every 5 ms, for a second frame to
                            // queue, and stops waiting early if playback is stopped.
                            while (player.frameQueue.size() < 2 && SystemClock.elapsedRealtime() < deadline && player.started.get()) {
                                Thread.sleep(5L);
                            }
                        }
                        // The +1 counts the frame already taken off the queue, so maxQueue
                        // reflects everything waiting to play.
                        int size = player.frameQueue.size() + 1;
                        if (playbackStats.active) {
                            playbackStats.frames++;
                            playbackStats.lastTime = now;
                            if (size > playbackStats.maxQueue) {
                                playbackStats.maxQueue = size;
                            }
                        }
                        ArrayBlockingQueue<Frame> queue = player.frameQueue;
                        int dropped = 0;
                        // Once more than 8 frames wait, the oldest are discarded down to 3; with
                        // 12 queued, 9 are dropped. Stopping on a null poll covers the queue
                        // emptying concurrently.
                        if (queue.size() > 8) {
                            while (queue.size() > 3 && queue.poll() != null) {
                                dropped++;
                            }
                        }
                        if (dropped > 0) {
                            droppedFrames += dropped;
                            if (playbackStats.active) {
                                playbackStats.dropped += dropped;
                            }
                            FileLogger.debug("Audio", "Suara tertinggal; " + dropped + " frame lama dibuang untuk mengejar waktu nyata.");
                        }
                        // The decoder is created lazily on the first frame and bound to that
                        // frame's session.
                        if (decoder == null) {
                            OpusDecoder createdDecoder = (OpusDecoder) player.defaultCallback.invoke(LogAndFormatFunction.LOG_TRANSPORT);
                            if (createdDecoder != null) {
                                decoderSession = frame.session;
                            }
                            decoder = createdDecoder;
                            // Without a decoder the loop ends here, and the finally block still
                            // releases the output and clears started.
                            if (decoder == null) {
                                // No decoder available: stop playback
                                break;
                            }
                        }
                        OpusDecoder currentDecoder = decoder;
                        // A frame from a different session gets a fresh codec, so decoder state
                        // from one speaker never carries into another's stream.
                        if (decoderSession != frame.session) {
                            try {
                                // Stop and release failures are swallowed so a broken old codec
                                // cannot block opening the new one.
                                currentDecoder.codec.stop();
                            } catch (Throwable th) {
                                ResultKt.createFailure(th);
                            }
                            try {
                                currentDecoder.codec.release();
                            } catch (Throwable th) {
                                ResultKt.createFailure(th);
                            }
                            MediaCodec codec = AudioHelpers.createOpusDecoder();
                            if (codec == null) {
                                // Throwing here ends the loop through the outer catch, which logs
                                // the reason.
                                throw new IllegalStateException("Decoder Opus tidak bisa dibuka ulang");
                            }
                            currentDecoder.codec = codec;
                            // The presentation timestamp restarts from zero for the new session's
                            // stream.
                            currentDecoder.nextPtsUs = 0L;
                            decoderSession = frame.session;
                            // Silence tracking restarts so the warning can fire once more for the
                            // new session.
                            silentRun = 0;
                            silenceReported = false;
                        }
                        // A null result marks a frame as lost, while an empty array marks a frame
                        // that produced no PCM.
                        byte[] pcm = currentDecoder.decode(frame.opus);
                        if (pcm != null) {
                            boolean reportSilence;
                            if (pcm.length == 0) {
                                silentRun++;
                                silentFrames++;
                                // Warns once after 25 empty outputs in a row; PCM output resets
                                // the run but not silenceReported, so the warning repeats only
                                // after a session change.
                                if (silentRun >= 25 && !silenceReported) {
                                    reportSilence = true;
                                    silenceReported = true;
                                } else {
                                    reportSilence = false;
                                }
                            } else {
                                reportSilence = false;
                                silentRun = 0;
                            }
                            if (reportSilence) {
                                FileLogger.warn("Audio", "Decoder " + "mediacodec" + " menerima 25 frame beruntun tanpa mengeluarkan PCM - radio ini kemungkinan tuli. Periksa format keluaran decoder.");
                            }
                            if (pcm.length != 0) {
                                try {
                                    // RMS level of the 16-bit little-endian PCM, square-rooted and clamped to 0..1
                                    int sampleCount = Math.min(pcm.length, pcm.length) / 2;
                                    float level;
                                    if (sampleCount <= 0) {
                                        level = 0.0F;
                                    } else {
                                        double sumOfSquares = 0.0;
                                        for (int index = 0; index < sampleCount; index++) {
                                            int offset = index * 2;
                                            byte low = pcm[offset];
                                            // The signed high byte is shifted over the unsigned
                                            // low byte, giving a signed 16-bit sample.
                                            double sample = pcm[offset + 1] << 8 | low & 0xff;
                                            sumOfSquares = sample * sample + sumOfSquares;
                                        }
                                        // RMS over 32768 is square-rooted again to lift quiet
                                        // levels; a constant sample of 16384 has RMS 0.5 and
                                        // yields about 0.707.
                                        level = RangesKt.coerceIn((float) Math.sqrt((float) (Math.sqrt(sumOfSquares / sampleCount) / 32768.0F)), 0.0F, 1.0F);
                                    }
                                    player.onError.invoke(level);
                                } catch (Throwable th) {
                                    ResultKt.createFailure(th);
                                }
                                // Only non-empty PCM reaches the track, so empty decoder output
                                // writes nothing.
                                output.track.write(pcm, 0, pcm.length);
                                Object underruns;
                                try {
                                    underruns = output.getUnderrunCount();
                                } catch (Throwable th) {
                                    underruns = ResultKt.createFailure(th);
                                }
                                int underrunCount = ((Number) (underruns instanceof kotlin.Result.Failure ? Integer.valueOf(-1) : underruns)).intValue();
                                if (playbackStats.active) {
                                    // Each write updates the window's final underrun count; the
                                    // difference from underrunStart gives the underruns within the
                                    // burst.
                                    playbackStats.underrunEnd = underrunCount;
                                }
                            }
                        } else {
                            lostFrames++;
                            if (playbackStats.active) {
                                playbackStats.lost++;
                            }
                            FileLogger.warn("Audio", "Frame suara dibuang: decoder tidak siap. Total " + lostFrames + ".");
                        }
                        // Updated only after a frame is fully handled, so burst and idle gaps are
                        // measured from the last frame actually processed.
                        lastFrameTime = now;
                    }
                } catch (Throwable th) {
                    // Any failure ends the loop here, including an interrupt during poll or sleep,
                    // and it is logged instead of rethrown.
                    String message = th.getMessage();
                    String errorMessage = "Pemutaran suara berhenti: " + (message == null ? th.getClass().getSimpleName() : message);
                    FileLogger.error("Transport", errorMessage);
                } finally {
                    try {
                        // Flushes the last open statistics window before any resources are
                        // released.
                        player.logPlaybackStats(playbackStats);
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                    if (decoder != null) {
                        try {
                            // Releases whichever codec the decoder holds, including one swapped in
                            // after a session change.
                            decoder.release();
                        } catch (Throwable th) {
                            ResultKt.createFailure(th);
                        }
                    }
                    Object underruns;
                    try {
                        // The underrun total is read before the output is released, so the final
                        // log shows the track's count.
                        underruns = output.getUnderrunCount();
                    } catch (Throwable th) {
                        underruns = ResultKt.createFailure(th);
                    }
                    int underrunCount = ((Number) (underruns instanceof kotlin.Result.Failure ? Integer.valueOf(-1) : underruns)).intValue();
                    try {
                        output.release();
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                    // The same generation check as at startup keeps an old loop from clearing a
                    // newer loop's started flag.
                    if (player.generation.get() == generation) {
                        player.started.set(false);
                    }
                    FileLogger.info("Audio", "Pemutar suara berhenti. Frame hilang=" + lostFrames + ", frame bisu=" + silentFrames + ", dibuang mengejar=" + droppedFrames + ", underrun AudioTrack=" + underrunCount + ".");
                }
                return;
            }
            default: {
                RecordingHistory history = (RecordingHistory) this.target;
                int recordId = this.argument;
                FrameStore recordingCache = history.pending;
                // Removing the record by id means a second task for the same id finds nothing and
                // saves nothing.
                VoiceRecord voiceRecord = (VoiceRecord) ((HashMap) recordingCache.state).remove(Integer.valueOf(recordId));
                // Only a record that was still pending is turned into a batch and saved; an
                // unknown id does nothing.
                RecordingBatch recordingBatch = voiceRecord != null ? recordingCache.toBatch(voiceRecord) : null;
                if (recordingBatch != null) {
                    history.saveBatch(recordingBatch);
                    return;
                }
                return;
            }
        }
    }
}
