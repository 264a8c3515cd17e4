/*
 * Encodes ten 20 ms frames of a 440 Hz sine with OpusEncoder, queues them on the VoicePlayer of a
 * VoiceTransport, and listens on Robolectric's ShadowAudioTrack for the PCM the player writes out.
 * The listener checks the format of every write and adds up bytes and sample magnitudes, so the
 * test proves both the amount of audio and that it is not silence. The listener is removed in
 * finally so it cannot reach other tests.
 */
package audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.AudioFormat;

import app.connection.internal.VoiceTransport;

import com.github.axet.opusjni.Opus;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

/** Opus from the software encoder (the fallback) plays through the voice player as 48 kHz mono PCM. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpusPlaybackPathTest {

    @Test
    public void fallbackEncodedFramesPlayAs48kMono() throws Exception {
        host.OpusCodecStandIn.install();
        Opus opus = new Opus();
        opus.open(1, 48000, 24000);
        OpusEncoder encoder = new OpusEncoder(opus);
        VoicePlayer player = new VoiceTransport(RuntimeEnvironment.getApplication(), null).player;
        // The counters are atomic because the listener may run on the player's thread while the
        // test thread reads them.
        AtomicInteger pcmBytes = new AtomicInteger();
        AtomicLong energy = new AtomicLong();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
            assertEquals(48000, format.getSampleRate());
            assertEquals(AudioFormat.CHANNEL_OUT_MONO, format.getChannelMask());
            pcmBytes.addAndGet(data.length);
            for (int i = 0; i + 1 < data.length; i += 2) {
                // Rebuilds each little-endian 16-bit sample: the high byte keeps its sign through
                // the shift and the low byte is masked to 0..255. For example, bytes 0x30 and 0xF8
                // give -2048 | 48 = -2000, which adds 2000.
                energy.addAndGet(Math.abs((data[i + 1] << 8) | (data[i] & 0xFF)));
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            player.start();
            // 960 mono 16-bit samples at 48 kHz are 20 ms, so one frame is 960 * 2 = 1920 bytes.
            byte[] pcm = new byte[1920];
            for (int frame = 0; frame < 10; frame++) {
                for (int i = 0; i < 960; i++) {
                    // The sample index runs across frames, frame * 960 + i, so the sine stays
                    // continuous; the amplitude of 8000 stays well inside the 16-bit range.
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * (frame * 960 + i) / 48000.0));
                    // Stored little-endian: low byte first, then the high byte.
                    pcm[2 * i] = (byte) s;
                    pcm[2 * i + 1] = (byte) (s >> 8);
                }
                player.frameQueue.offer(new Frame(5, encoder.encode(pcm.length, pcm)));
                // Sleeping 20 ms per frame feeds the player at about real-time pace.
                Thread.sleep(20);
            }
            long end = System.currentTimeMillis() + 5000;
            // Waits up to 5 s of real time until all ten frames, 10 * 1920 = 19200 bytes, have
            // reached the track.
            while (pcmBytes.get() < 10 * 1920 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            player.stop();
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }

        // Ten 20 ms frames of 16-bit PCM, carrying the tone.
        assertEquals(10 * 1920, pcmBytes.get());
        // A nonzero magnitude sum shows decoded audio rather than silence.
        assertTrue(energy.get() > 0);
    }
}
