package V;

import android.media.AudioRecord;
import android.media.MediaCodec;

import java.nio.ByteBuffer;

import audio2.OpusEncoder;
import audio2.VoiceRecorder;

/**
 * The capture loop of one transmission, on the recorder's encoder thread. It reads 20 ms frames of 16-bit mono
 * PCM from the microphone, applies the recorder's gain, reports the level to statusHandler, encodes each frame
 * (mode 1: the MediaCodec encoder; mode 2: the software OpusEncoder) and hands the packets to frameSink, until
 * the recorder's running flag is cleared. An empty packet flagged as the last one ends the transmission; then
 * the microphone and the encoder are released and the transmission is logged.
 */
public final class AudioCaptureTask implements Runnable {
    public final VoiceRecorder recorder;
    public final AudioRecord audioRecord;
    public final Object encoder;
    public final int mode;

    public AudioCaptureTask(VoiceRecorder recorder, AudioRecord audioRecord, Object encoder, int mode) {
        this.recorder = recorder;
        this.audioRecord = audioRecord;
        this.encoder = encoder;
        this.mode = mode;
    }

    @Override
    public final void run() {
        VoiceRecorder recorder = this.recorder;
        int frameBytes = recorder.frameSizeBytes();
        byte[] pcm = new byte[frameBytes];
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long ptsUs = 0L;
        int frames = 0;
        float maxLevel = 0.0f;
        String reason = "tombol dilepas";
        recorder.frameCount = 0;
        try {
            while (recorder.running.get()) {
                // One whole frame is read; a frame cut short by a stop is dropped.
                int filled = 0;
                while (filled < frameBytes && recorder.running.get()) {
                    int read = audioRecord.read(pcm, filled, frameBytes - filled);
                    if (read < 0) {
                        throw new IllegalStateException("mikrofon gagal dibaca (kode " + read + ")");
                    }
                    filled += read;
                }
                if (filled < frameBytes) {
                    break;
                }
                float level = applyGainAndMeasure(pcm, recorder.gain);
                if (level > maxLevel) {
                    maxLevel = level;
                }
                recorder.statusHandler.invoke(Float.valueOf(level));
                if (mode == 1) {
                    MediaCodec codec = (MediaCodec) encoder;
                    int index = codec.dequeueInputBuffer(20000L);
                    // Without a free input buffer within one frame time the frame is dropped.
                    if (index >= 0) {
                        ByteBuffer input = codec.getInputBuffer(index);
                        input.clear();
                        input.put(pcm, 0, frameBytes);
                        codec.queueInputBuffer(index, 0, frameBytes, ptsUs, 0);
                        ptsUs += 20000L;
                    }
                    frames += recorder.drainEncoder(codec, info);
                } else {
                    byte[] packet = ((OpusEncoder) encoder).encode(frameBytes, pcm);
                    if (packet != null) {
                        recorder.frameSink.invoke(packet, Boolean.FALSE);
                        frames++;
                    }
                }
                recorder.frameCount = frames;
            }
            if (mode == 1) {
                frames += recorder.drainEncoder((MediaCodec) encoder, info);
                recorder.frameCount = frames;
            }
            // The closing packet carries no audio, only the end-of-transmission flag.
            recorder.frameSink.invoke(new byte[0], Boolean.TRUE);
        } catch (Throwable th) {
            String message = th.getMessage() == null ? th.getClass().getSimpleName() : th.getMessage();
            reason = "berhenti karena galat: " + message;
            recorder.running.set(false);
            recorder.errorHandler.invoke("Perekaman berhenti: " + message);
        } finally {
            try {
                audioRecord.stop();
            } catch (Throwable th) {
                H0.h_2.w(th);
            }
            try {
                audioRecord.release();
            } catch (Throwable th) {
                H0.h_2.w(th);
            }
            if (mode == 1) {
                MediaCodec codec = (MediaCodec) encoder;
                try {
                    codec.stop();
                } catch (Throwable th) {
                    H0.h_2.w(th);
                }
                try {
                    codec.release();
                } catch (Throwable th) {
                    H0.h_2.w(th);
                }
            }
            VoiceRecorder.logTransmitEnd(frames, maxLevel, reason, recorder.spikeCount);
        }
    }

    /**
     * Scales the 16-bit little-endian samples by gain (clamped to the 16-bit range) and returns the level:
     * the square root of the RMS over full scale, 0..1.
     */
    public static float applyGainAndMeasure(byte[] pcm, float gain) {
        int samples = pcm.length / 2;
        if (samples == 0) {
            return 0.0f;
        }
        double sumOfSquares = 0.0;
        for (int i = 0; i < samples; i++) {
            int offset = i * 2;
            int sample = (pcm[offset + 1] << 8) | (pcm[offset] & 0xFF);
            if (gain != 1.0f) {
                sample = Math.max(-32768, Math.min(32767, Math.round(sample * gain)));
                pcm[offset] = (byte) sample;
                pcm[offset + 1] = (byte) (sample >> 8);
            }
            sumOfSquares += (double) sample * sample;
        }
        return Math.min(1.0f, (float) Math.sqrt(Math.sqrt(sumOfSquares / samples) / 32768.0));
    }
}
