package app.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioRecord;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import app.provisioning.PttSettings;
import app.provisioning.PttMode;
import app.provisioning.ProvisioningConfig;
import app.voice.state.Blocked;
import app.voice.state.Idle;
import app.voice.state.TransmitState;
import app.voice.state.Transmitting;
import audio2.VoiceRecorder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** PTT presses through PttController: hold and toggle, from the key source to the microphone and the link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PttControllerTest {
    private static final int PTT_KEY = 287;

    private final List<TransmitState> states = new CopyOnWriteArrayList<>();
    private final List<Boolean> micCalls = new CopyOnWriteArrayList<>();

    private PttController controller(PttMode mode, kotlin.jvm.functions.Function1<Boolean, Boolean> mic) {
        PttController controller = new PttController(RuntimeEnvironment.getApplication(),
                held -> PttGranted.INSTANCE,
                state -> {
                    states.add(state);
                    return Unit.INSTANCE;
                },
                () -> !micCalls.isEmpty() && micCalls.get(micCalls.size() - 1),
                on -> {
                    Boolean result = mic.invoke(on);
                    micCalls.add(on);
                    return result;
                });
        PttSettings ptt = new PttSettings("keyevent", PTT_KEY, Collections.emptyList(), mode, false, false,
                "android.intent.action.PTT_DOWN", "android.intent.action.PTT_UP", "", "");
        controller.terapkan(new ProvisioningConfig(1, null, null, null, ptt, null, null, null, null, null, null, null, null, null));
        return controller;
    }

    private static KeyEvent key(int action) {
        long now = SystemClock.uptimeMillis();
        return new KeyEvent(now, now, action, PTT_KEY, 0);
    }

    /** Waits until the PTT executor has switched the microphone and posted the result, then runs the post. */
    private void settle(int micCallCount) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (micCalls.size() < micCallCount && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void holdKeyTransmitsWhileHeldAndFramesReachTheLink() throws Exception {
        host.OpusCodecStandIn.install();
        List<byte[]> sent = new CopyOnWriteArrayList<>();
        List<Boolean> lastFlags = new CopyOnWriteArrayList<>();
        VoiceRecorder recorder = new VoiceRecorder((packet, last) -> {
            sent.add((byte[]) packet);
            lastFlags.add((Boolean) last);
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE, level -> Unit.INSTANCE);
        PttController controller = controller(PttMode.HOLD, on -> {
            try {
                if (on) {
                    return recorder.start();
                }
                recorder.running.set(false);
                recorder.thread.join(2000);
                return true;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });

        assertTrue(controller.handleKeyEvent(key(KeyEvent.ACTION_DOWN)));
        settle(1);
        assertEquals(Transmitting.INSTANCE, states.get(states.size() - 1));
        long end = System.currentTimeMillis() + 5000;
        while (sent.size() < 5 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }

        assertTrue(controller.handleKeyEvent(key(KeyEvent.ACTION_UP)));
        settle(2);

        assertEquals(List.of(true, false), micCalls);
        assertEquals(Idle.INSTANCE, states.get(states.size() - 1));
        assertTrue("frames sent: " + sent.size(), sent.size() >= 5);
        // Every frame is an Opus packet but the closing one, which is empty and flagged last.
        assertTrue(sent.get(0).length > 0);
        assertEquals(Boolean.TRUE, lastFlags.get(lastFlags.size() - 1));
        assertEquals(0, sent.get(sent.size() - 1).length);
        assertEquals(1, Collections.frequency(new ArrayList<>(lastFlags), Boolean.TRUE));
    }

    @Test
    public void toggleKeyLatchesUntilTheNextPress() throws Exception {
        PttController controller = controller(PttMode.TOGGLE, on -> true);

        controller.handleKeyEvent(key(KeyEvent.ACTION_DOWN));
        controller.handleKeyEvent(key(KeyEvent.ACTION_UP));
        settle(1);
        assertEquals(List.of(true), micCalls);
        assertEquals(Transmitting.INSTANCE, states.get(states.size() - 1));

        controller.handleKeyEvent(key(KeyEvent.ACTION_DOWN));
        controller.handleKeyEvent(key(KeyEvent.ACTION_UP));
        settle(2);
        assertEquals(List.of(true, false), micCalls);
        assertEquals(Idle.INSTANCE, states.get(states.size() - 1));
    }

    @Test
    public void microphoneThatFailsBlocksThePress() throws Exception {
        PttController controller = controller(PttMode.HOLD, on -> false);

        controller.handleKeyEvent(key(KeyEvent.ACTION_DOWN));
        settle(1);

        assertEquals(new Blocked("Mikrofon atau encoder tidak siap"), states.get(states.size() - 1));
    }
}
