/*
 * Records 16-bit mono audio with AudioRecord at sampleRate, 48000 Hz by default, and hands Opus
 * packets to frameSink from a daemon AudioCaptureTask thread. start first tries the
 * VOICE_COMMUNICATION source up to four times and then plain MIC. It prefers a MediaCodec Opus
 * encoder and falls back to software libopus through OpusEncoder. Failures reach errorHandler as
 * messages, while progress and problems are written to FileLogger. warmUp creates and discards one
 * encoder ahead of time, and drainEncoder moves encoded output from the codec to the sink.
 */
package audio2;

import android.media.AudioDeviceInfo;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.github.axet.opusjni.Opus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.logging.FileLogger;

import V.AudioCaptureTask;

import kotlin.ResultKt;

import kotlin.Result.Failure;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VoiceRecorder {
    /**
     * The sample rates in Hz that the Opus format supports.
     */
    public static final List SUPPORTED_RATES = CollectionsKt.listOf(new Integer[]{8000, 12000, 16000, 24000, 48000});
    public final Function1 errorHandler;
    public volatile int frameCount;
    /**
     * Called with each encoded packet and a Boolean; drainEncoder always passes FALSE.
     */
    public final Function2 frameSink;
    public volatile Thread thread;
    public volatile float gain;
    public final Function1 statusHandler;
    public volatile int sampleRate;
    public volatile int spikeCount;
    /**
     * Set only just before a capture thread starts; while it is true, start returns true at once
     * without opening anything.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean stopRequested = new AtomicBoolean(false);
    /** Set by the first ConnectedState (TransportEventHandler), which then runs warmUp once. */
    public final AtomicBoolean warmupStarted = new AtomicBoolean(false);

    /**
     * Defaults to 48000 Hz and unity gain; the first function receives packets and the other two
     * receive error and status reports.
     */
    public VoiceRecorder(Function2 sendFrameReference, Function1 transportCallback, Function1 transportCallback2) {
        this.frameSink = sendFrameReference;
        this.errorHandler = transportCallback;
        this.statusHandler = transportCallback2;
        this.sampleRate = 48000;
        this.gain = 1.0f;
    }

    /**
     * Returns true only if startRecording did not throw and the recorder then reports state 3,
     * RECORDSTATE_RECORDING. It never releases the recorder, so on false the caller must release
     * it.
     */
    public static boolean tryStartRecording(AudioRecord audioRecord) {
        Object startResult;
        try {
            audioRecord.startRecording();
            startResult = Unit.INSTANCE;
        } catch (Throwable th) {
            startResult = ResultKt.createFailure(th);
        }
        Throwable error = startResult instanceof Failure ? ((Failure) startResult).exception : null;
        if (error != null) {
            ExecutorService logPool = FileLogger.writer;
            String message = error.getMessage();
            if (message == null) {
                message = error.getClass().getSimpleName();
            }
            FileLogger.warn("Audio", "startRecording() melempar: " + message);
            return false;
        }
        // startRecording can return without throwing and still leave the recorder stopped, so the
        // state is checked explicitly.
        if (audioRecord.getRecordingState() != 3) {
            ExecutorService logPool2 = FileLogger.writer;
            FileLogger.warn("Audio", "startRecording() tidak melempar, tetapi recordingState=" + audioRecord.getRecordingState() + ".");
            return false;
        }
        try {
            // A failure while logging device details does not turn a successful start into a
            // failure.
            logRecordInfo(audioRecord);
        } catch (Throwable ignored) {
            ResultKt.createFailure(ignored);
        }
        return true;
    }

    public static void logRecordInfo(AudioRecord audioRecord) {
        // getRoutedDevice exists only from API 23, so older systems log the API level instead of a
        // device.
        int sdk = Build.VERSION.SDK_INT;
        String device;
        if (sdk >= 23) {
            AudioDeviceInfo routedDevice = audioRecord.getRoutedDevice();
            device = routedDevice == null ? "belum dirutekan"
                    : "tipe=" + routedDevice.getType() + " nama=" + routedDevice.getProductName();
        } else {
            device = "tidak terbaca di API " + sdk;
        }
        ExecutorService logPool = FileLogger.writer;
        FileLogger.info("Audio", "Masukan audio: sumber=" + audioRecord.getAudioSource() + " laju=" + audioRecord.getSampleRate() + "Hz kanal=" + audioRecord.getChannelCount() + " format=" + audioRecord.getAudioFormat() + " perangkat[" + device + "]");
    }

    public static void logTransmitEnd(int frames, float maxLevel, String reason, int spikeCount) {
        // Formats with three decimals in the default locale, so a peak of 0.5 prints as 0.500, or
        // 0,500 where the locale uses a decimal comma.
        String peak = String.format("%.3f", Arrays.copyOf(new Object[]{Float.valueOf(maxLevel)}, 1));
        String spikes = spikeCount > 0 ? ", " + spikeCount + " lonjakan dibuang" : "";
        // A transmission with zero frames is logged as a warning, and any other count as info.
        if (frames == 0) {
            ExecutorService logPool = FileLogger.writer;
            FileLogger.warn("Audio", "Transmisi selesai TANPA satu frame pun (" + reason + ", puncak mikrofon " + peak + spikes + ").");
        } else {
            ExecutorService logPool2 = FileLogger.writer;
            FileLogger.info("Audio", "Transmisi selesai, " + frames + " frame Opus terkirim (" + reason + ", puncak mikrofon " + peak + spikes + ").");
        }
    }

    // Bytes in one 20 ms frame of 16-bit mono PCM
    public final int frameSizeBytes() {
        // 20 ms of samples times 2 bytes each; integer division gives 1920 bytes at 48000 Hz, 480
        // at 12000 Hz and 320 at 8000 Hz.
        return sampleRate * 20 / 1000 * 2;
    }

    // Sends every ready encoder output buffer (except codec config) and returns how many were sent
    public final int drainEncoder(MediaCodec codec, MediaCodec.BufferInfo info) {
        int sent = 0;
        do {
            // A zero timeout makes this non-blocking; any negative index, including try-again or
            // format-changed, ends the drain with the count so far.
            int index = codec.dequeueOutputBuffer(info, 0L);
            if (index < 0) {
                return sent;
            }
            // Flag 2 is BUFFER_FLAG_CODEC_CONFIG, so codec setup data and empty buffers are
            // skipped rather than sent.
            if ((info.flags & 2) == 0 && info.size > 0) {
                ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                if (outputBuffer != null) {
                    byte[] packet = new byte[info.size];
                    ((Buffer) outputBuffer).position(info.offset);
                    // Copies exactly info.size bytes, starting at info.offset, into a new array,
                    // so the sink never holds the codec's buffer.
                    outputBuffer.get(packet);
                    Boolean flag = Boolean.FALSE;
                    frameSink.invoke(packet, flag);
                    sent++;
                }
            }
            // Every dequeued buffer is released, skipped ones included; otherwise the codec would
            // run out of output buffers.
            codec.releaseOutputBuffer(index, false);
        } while ((info.flags & 4) == 0);
        // Reached only after a buffer carrying flag 4, BUFFER_FLAG_END_OF_STREAM.
        return sent;
    }

    public final MediaCodec createEncoder() {
        MediaCodec codec = null;
        try {
            // Mono Opus at 24000 bits per second; the input limit is two frames, 3840 bytes at
            // 48000 Hz.
            MediaFormat format = MediaFormat.createAudioFormat("audio/opus", sampleRate, 1);
            format.setInteger("bitrate", 24000);
            format.setInteger("max-input-size", frameSizeBytes() * 2);
            codec = MediaCodec.createEncoderByType("audio/opus");
            // Flag 1 is CONFIGURE_FLAG_ENCODE, which sets the codec up as an encoder.
            codec.configure(format, null, null, 1);
            codec.start();
            return codec;
        } catch (Throwable th) {
            // Any failure, from missing codec to rejected format, yields null; callers then try
            // libopus instead.
            ExecutorService logPool = FileLogger.writer;
            String message = th.getMessage();
            if (message == null) {
                message = th.getClass().getSimpleName();
            }
            FileLogger.warn("Audio", "Encoder Opus MediaCodec tidak ada: " + message);
            // An encoder that was created but refused the format is released here.
            if (codec != null) {
                codec.release();
            }
            return null;
        }
    }

    /** Opens and closes an encoder once, so the first transmission does not wait for the codec to load. */
    public final void warmUp() {
        MediaCodec codec = createEncoder();
        if (codec != null) {
            try {
                // A failing stop is ignored so that release still runs.
                codec.stop();
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            codec.release();
        }
    }

    public final AudioRecord createRecorder(int audioSource) {
        // 16 is CHANNEL_IN_MONO and 2 is ENCODING_PCM_16BIT; a zero or negative size means this
        // rate is unsupported, and the error is reported to errorHandler.
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, 16, 2);
        if (minBufferSize <= 0) {
            errorHandler.invoke("Mikrofon tidak mendukung " + sampleRate + " Hz mono");
            return null;
        }
        // At least four frames of room, for example 7680 bytes at 48000 Hz, even if the platform
        // minimum is smaller.
        int bufferSize = Math.max(minBufferSize, frameSizeBytes() * 4);
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(audioSource, sampleRate, 16, 2, bufferSize);
        } catch (Throwable th) {
            String message = th.getMessage();
            if (message == null) {
                message = th.getClass().getSimpleName();
            }
            errorHandler.invoke("Mikrofon tidak bisa dibuka: " + message);
            return null;
        }
        // State 1 is STATE_INITIALIZED; a recorder that fails this check is released here, so the
        // caller only ever gets a usable recorder or null.
        if (audioRecord.getState() != 1) {
            try {
                audioRecord.release();
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            errorHandler.invoke("Mikrofon gagal diinisialisasi (izin belum diberikan?)");
            return null;
        }
        return audioRecord;
    }

    /**
     * Returns true when capture is running or was started by this call, and false after reporting
     * the failure. InterruptedException can come only from the pauses between retries.
     */
    public final boolean start() throws InterruptedException {
        if (running.get()) {
            return true;
        }
        // Source 7 is VOICE_COMMUNICATION. If this first recorder cannot even be created, no retry
        // or fallback runs and the method returns false.
        AudioRecord audioRecord = createRecorder(7);
        if (audioRecord != null) {
            if (tryStartRecording(audioRecord)) {
                // Berhasil menyala dengan VOICE_COMMUNICATION
            } else {
                try { audioRecord.release(); } catch (Throwable th) { ResultKt.createFailure(th); }
                // Three more tries of the same source follow, each after a 70 ms pause, which
                // makes four attempts in all; a failed recorder is released before the next one is
                // made.
                int attempt = 1;
                boolean found = false;
                while (attempt < 4) {
                    Thread.sleep(70L);
                    AudioRecord retryRecord = createRecorder(7);
                    if (retryRecord != null) {
                        if (tryStartRecording(retryRecord)) {
                            found = true;
                            audioRecord = retryRecord;
                            ExecutorService logPool = FileLogger.writer;
                            // attempt counts retries from 1, so attempt + 1 is the overall try
                            // number: the first retry is logged as try 2.
                            FileLogger.warn("Audio", "Mikrofon menyala pada percobaan ke-" + (attempt + 1) + ".");
                            break;
                        } else {
                            try { retryRecord.release(); } catch (Throwable th2) { ResultKt.createFailure(th2); }
                        }
                    }
                    attempt++;
                }
                if (!found) {
                    // Source 1 is plain MIC. It is tried once, after all four VOICE_COMMUNICATION
                    // attempts have failed.
                    AudioRecord fallbackMic = createRecorder(1);
                    if (fallbackMic != null) {
                        if (tryStartRecording(fallbackMic)) {
                            audioRecord = fallbackMic;
                            ExecutorService logPool2 = FileLogger.writer;
                            FileLogger.warn("Audio", "Sumber VOICE_COMMUNICATION menolak; memakai MIC polos tanpa peredam bising.");
                        } else {
                            try { fallbackMic.release(); } catch (Throwable th3) { ResultKt.createFailure(th3); }
                            // errorHandler may get several messages in one start, because each
                            // createRecorder failure also reports its own.
                            errorHandler.invoke("Mikrofon tidak mau merekam pada sumber mana pun.");
                            audioRecord = null;
                        }
                    } else {
                        errorHandler.invoke("Mikrofon tidak mau merekam pada sumber mana pun.");
                        audioRecord = null;
                    }
                }
            }

            // The MediaCodec encoder is preferred; libopus is tried only when createEncoder
            // returns null.
            if (audioRecord != null) {
                MediaCodec encoder = createEncoder();
                if (encoder != null) {
                    // Set before the thread starts, so a start call that comes while the thread is
                    // launching returns true instead of opening a second recorder.
                    running.set(true);
                    Thread thread = new Thread(new AudioCaptureTask(this, audioRecord, encoder, 1), "kalselptt-voice-encoder");
                    thread.setDaemon(true);
                    thread.start();
                    this.thread = thread;
                    return true;
                }

                Object opusInitResult;
                try {
                    Opus opusInstance = new Opus();
                    // Uses the same values as the MediaCodec format: one channel, the current
                    // sample rate and 24000.
                    opusInstance.open(1, sampleRate, 24000);
                    opusInitResult = new OpusEncoder(opusInstance);
                } catch (Throwable initError) { opusInitResult = ResultKt.createFailure(initError); }

                Throwable initFail = opusInitResult instanceof Failure ? ((Failure) opusInitResult).exception : null;
                if (initFail != null) {
                    ExecutorService errLogPool = FileLogger.writer;
                    String initFailMsg = initFail.getMessage();
                    if (initFailMsg == null) initFailMsg = initFail.getClass().getSimpleName();
                    FileLogger.warn("Audio", "libopus tidak bisa dipakai: " + initFailMsg);
                }

                OpusEncoder softOpus = (OpusEncoder) (opusInitResult instanceof Failure ? null : opusInitResult);
                if (softOpus != null) {
                    ExecutorService softLogPool = FileLogger.writer;
                    FileLogger.warn("Audio", "Encoder Opus MediaCodec tidak ada; memakai libopus perangkat lunak pada " + sampleRate + " Hz.");
                    running.set(true);
                    Thread thread = new Thread(new AudioCaptureTask(this, audioRecord, softOpus, 2), "kalselptt-voice-encoder");
                    thread.setDaemon(true);
                    thread.start();
                    this.thread = thread;
                    return true;
                } else {
                    // With neither encoder available, the already recording AudioRecord is stopped
                    // and released here, running stays false, and the method returns false.
                    errorHandler.invoke("Encoder Opus tidak tersedia: MediaCodec maupun libopus gagal disiapkan.");
                    try { audioRecord.stop(); } catch (Throwable e1) { ResultKt.createFailure(e1); }
                    try { audioRecord.release(); } catch (Throwable e2) { ResultKt.createFailure(e2); }
                }
            }
        }
        return false;
    }
}
