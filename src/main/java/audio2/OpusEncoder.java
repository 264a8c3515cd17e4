/*
 * Turns little-endian 16-bit PCM bytes into short samples and encodes them with a JNI Opus encoder
 * supplied at construction. Anything the encoder throws is caught and logged as a warning, and the
 * method returns null. Null also comes back for empty input or an empty encoded array, so callers
 * treat null as nothing to send.
 */
package audio2;

import com.github.axet.opusjni.Opus;

import kotlin.ResultKt;

import kotlin.Result.Failure;

import kotlin.ranges.RangesKt;

import app.logging.FileLogger;

import java.util.concurrent.ExecutorService;

public final class OpusEncoder {
    public final Opus opus;

    public OpusEncoder(Opus opus) {
        this.opus = opus;
    }

    public final byte[] encode(int byteCount, byte[] pcmBytes) {
        // byteCount is clamped to the array length before it is halved, so an odd count drops the
        // last byte: 961 bytes give 480 samples.
        int sampleCount = RangesKt.coerceIn(byteCount, 0, pcmBytes.length) / 2;
        short[] samples = new short[sampleCount];
        int i = 0;
        int j = 0;
        // 16-bit little-endian PCM bytes to samples
        while (i < sampleCount) {
            // Only the low byte is masked; the high byte keeps its sign, so the byte pair 0x00,
            // 0xFF gives -256.
            samples[i] = (short) ((pcmBytes[j] & 0xFF) | (pcmBytes[j + 1] << 8));
            i++;
            j += 2;
        }
        byte[] encoded = null;
        if (sampleCount == 0) {
            return null;
        }
        Object encodeResult;
        try {
            encodeResult = opus.encode(samples, 0, sampleCount);
        } catch (Throwable th) {
            // The throwable is wrapped as a Kotlin Result failure, so the Failure checks below
            // handle a thrown error and an ordinary result on one path.
            encodeResult = ResultKt.createFailure(th);
        }
        Throwable error = encodeResult instanceof Failure ? ((Failure) encodeResult).exception : null;
        if (error != null) {
            ExecutorService logPool = FileLogger.writer;
            String message = error.getMessage();
            if (message == null) {
                message = error.getClass().getSimpleName();
            }
            FileLogger.warn("Audio", "libopus menolak frame: " + message);
        }
        byte[] result = (byte[]) (encodeResult instanceof Failure ? null : encodeResult);
        if (result != null && result.length != 0) {
            encoded = result;
        }
        return encoded;
    }
}
