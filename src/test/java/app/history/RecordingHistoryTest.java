/*
 * Tests the encrypted voice history end to end. Opus frames queued for two groups are saved on the
 * history executor and read back through a fresh HistoryIndex. The file is decrypted with the
 * AES-GCM key, decoded by ArchiveCodec and played through PlaybackController, while the shadow
 * audio track counts PCM bytes. A second test round-trips ArchiveCodec and checks that truncated
 * data, or data with a changed first byte, decodes to null.
 */
package app.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;

import app.license.AppUtils;
import app.provisioning.ProvisioningKeyStore;

import com.github.axet.opusjni.Opus;

import kotlin.Pair;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.SecretKey;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

/** Voice recorded to the encrypted history: saved per group, listed after a reload, played back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordingHistoryTest {

    /**
     * Encodes count frames of a 440 Hz tone at 48 kHz mono and 24000 bps, 960 samples (20 ms) per
     * frame, so playback has real Opus data to decode.
     */
    private static List<byte[]> opusFrames(int count) throws Exception {
        Opus opus = new Opus();
        opus.open(1, 48000, 24000);
        List<byte[]> frames = new ArrayList<>();
        short[] pcm = new short[960];
        for (int f = 0; f < count; f++) {
            for (int i = 0; i < pcm.length; i++) {
                // The sample index runs across frames (f * 960 + i), so the sine continues from
                // one frame to the next. An amplitude of 8000 stays well inside the short range.
                pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (f * 960 + i) / 48000.0));
            }
            frames.add(opus.encode(pcm, 0, pcm.length));
        }
        return frames;
    }

    @Test
    public void framesOfAGroupAreListedKeptAcrossReloadAndPlayBack() throws Exception {
        host.AndroidKeyStoreStandIn.install();
        host.OpusCodecStandIn.install();
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "histori");
        // Supplies the secret key from ProvisioningKeyStore. The same supplier serves saving, the
        // reload and the decryption further down.
        a1.a_2 key = new a1.a_2() {
            @Override
            public Object a() {
                return new ProvisioningKeyStore(context).loadOrCreateKey();
            }
        };
        a1.a_2 enabled = new a1.a_2() {
            @Override
            public Object a() {
                return Boolean.TRUE;
            }
        };
        RecordingHistory history = new RecordingHistory(new HistoryIndex(dir, key), enabled);
        List<byte[]> frames = opusFrames(10);

        // Only the last of the ten frames is flagged as final, which closes the first group's
        // recording. The second group gets a single frame that is final at once.
        for (int i = 0; i < frames.size(); i++) {
            history.enqueue(7, "Andi", "Regu-A", frames.get(i), i == frames.size() - 1, false);
        }
        history.enqueue(8, "Budi", "Regu-B", frames.get(0), true, false);
        // Waits up to 10 s on an empty task submitted to the history executor behind the queued
        // saves, then reloads the index.
        history.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);

        HistoryIndex reloaded = new HistoryIndex(dir, key);
        List<Recording> listed = reloaded.forGroup("Regu-A");
        assertEquals(1, listed.size());
        Recording recording = listed.get(0);
        assertEquals("Andi", recording.pembicara);
        // Ten frames of 20 ms each give 200 ms.
        assertEquals(200, recording.durasiMs);
        // Both groups' recordings appear in the full sorted list.
        assertEquals(2, reloaded.listSorted().size());

        byte[] sealed = Files.readAllBytes(reloaded.fileFor(recording.id).toPath());
        // The file on disk is sealed with AES-GCM. Decrypting it with the same key and decoding it
        // gives a pair of the metadata and the frame list.
        Pair stored = ArchiveCodec.decode(AppUtils.decryptAesGcm((SecretKey) key.a(), sealed));
        List<byte[]> storedFrames = (List<byte[]>) stored.getSecond();
        assertEquals(frames.size(), storedFrames.size());

        AtomicInteger pcmBytes = new AtomicInteger();
        // Adds up the length of every PCM buffer written to a shadow AudioTrack during playback.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> pcmBytes.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        CountDownLatch done = new CountDownLatch(1);
        // The completion callback releases the latch, so the test waits for playback to end
        // instead of sleeping.
        PlaybackController player = new PlaybackController(id -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        try {
            assertTrue(player.play(recording.id, storedFrames));
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
        // 20 ms of 48 kHz mono 16-bit PCM per frame.
        assertEquals(frames.size() * 1920, pcmBytes.get());
    }

    @Test
    public void archiveRoundTripsAndRejectsDamage() throws Exception {
        Recording meta = new Recording("1700000000000-7", "Regu-A", "Andi", 1700000000000L, 40, 0, true);
        // A 3-byte frame and a 300-byte frame, so the archive must keep each frame's own length.
        List<byte[]> frames = Arrays.asList(new byte[]{1, 2, 3}, new byte[300]);
        byte[] archive = ArchiveCodec.encode(meta, frames);

        Pair decoded = ArchiveCodec.decode(archive);
        assertEquals(meta, decoded.getFirst());
        List<byte[]> back = (List<byte[]>) decoded.getSecond();
        assertEquals(2, back.size());
        assertArrayEquals(frames.get(1), back.get(1));

        // Dropping the last 10 bytes must make decode return null rather than a partial result.
        assertNull(ArchiveCodec.decode(Arrays.copyOf(archive, archive.length - 10)));
        byte[] wrongMagic = archive.clone();
        // Changing the first byte must also make decode return null.
        wrongMagic[0] = 'X';
        assertNull(ArchiveCodec.decode(wrongMagic));
    }
}
