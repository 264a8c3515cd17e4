package pro.peldefen.pttbridge.sources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pro.peldefen.pttbridge.PttConfig;
import pro.peldefen.pttbridge.PttEvent;

/** The firmware's PTT broadcasts become press and release events, one release per press. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadcastPttSourceTest {

    @Test
    public void pttDownAndUpBroadcastsBecomeEvents() {
        Context context = RuntimeEnvironment.getApplication();
        List<PttEvent> events = new ArrayList<>();
        BroadcastPttSource source = new BroadcastPttSource(context, new PttConfig());
        source.start(event -> {
            events.add((PttEvent) event);
            return Unit.INSTANCE;
        });

        context.sendBroadcast(new Intent("android.intent.action.PTT_DOWN"));
        context.sendBroadcast(new Intent("android.intent.action.PTT_DOWN"));
        context.sendBroadcast(new Intent("android.intent.action.PTT_UP"));
        shadowOf(Looper.getMainLooper()).idle();
        source.stop();

        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof PttEvent.Down);
        assertTrue(events.get(1) instanceof PttEvent.Up);
        assertEquals("broadcast", events.get(0).getSourceId());
    }
}
