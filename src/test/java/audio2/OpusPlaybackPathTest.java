package audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.github.axet.opusjni.Opus;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Opus from the software encoder (the fallback) decodes through the player's decoder to 48 kHz mono. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpusPlaybackPathTest {

    @Test
    public void fallbackEncodedFramesDecodeTo48kMono() throws Exception {
        host.OpusCodecStandIn.install();
        Opus opus = new Opus();
        opus.open(1, 48000, 24000);
        OpusEncoder encoder = new OpusEncoder(opus);
        OpusDecoder decoder = (OpusDecoder) SafeCallbacks.DECODER_OR_ERROR.invoke((a1.l_2) error -> {
            throw new AssertionError(error);
        });

        long energy = 0;
        int pcmBytes = 0;
        byte[] pcm = new byte[1920];
        for (int frame = 0; frame < 10; frame++) {
            for (int i = 0; i < 960; i++) {
                short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * (frame * 960 + i) / 48000.0));
                pcm[2 * i] = (byte) s;
                pcm[2 * i + 1] = (byte) (s >> 8);
            }
            byte[] packet = encoder.encode(pcm.length, pcm);
            byte[] out = decoder.decode(packet);
            pcmBytes += out.length;
            for (int i = 0; i + 1 < out.length; i += 2) {
                int sample = (out[i + 1] << 8) | (out[i] & 0xFF);
                energy += Math.abs(sample);
            }
        }
        decoder.release();

        // Ten 20 ms frames of 48 kHz mono 16-bit PCM; the decoder checked the format it announced.
        assertEquals(10 * 1920, pcmBytes);
        assertTrue(energy > 0);
    }
}
