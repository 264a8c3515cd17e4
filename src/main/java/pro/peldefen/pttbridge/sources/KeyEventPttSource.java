package pro.peldefen.pttbridge.sources;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import pro.peldefen.pttbridge.PttConfig;
import pro.peldefen.pttbridge.PttEvent;
import pro.peldefen.pttbridge.PttSource;
import pro.peldefen.pttbridge.Requirement;

/**
 * Converts KeyEvents whose keycode is in the configured list into push-to-talk Down and Up events.
 * It has no input of its own and relies on a caller passing events to offerKeyEvent, as
 * AccessibilityPttSource does. start stores the listener and clears the pressed state; stop emits
 * a closing Up if a press is still held and removes the listener.
 */
public final class KeyEventPttSource implements PttSource {

    private final PttConfig config;

    private final String id;

    private final int priority;

    private final AtomicBoolean isDown;

    private volatile Function1 listener;

    public KeyEventPttSource(PttConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        this.id = "keyevent";
        this.priority = 10;
        this.isDown = new AtomicBoolean(false);
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public boolean isAvailable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return !this.config.getAllKeycodes().isEmpty();
    }

    @Override
    public List<Requirement> missingRequirements(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return this.config.getAllKeycodes().isEmpty() ? CollectionsKt.listOf(new Requirement("PTT_KEYCODE_UNKNOWN", "Keycode tombol PTT belum diketahui. Jalankan Milestone 0 (scripts/discover-ptt.sh) lalu isi ptt.keycode di file provisioning.", Requirement.Resolution.ADB_ONLY)) : EmptyList.INSTANCE;
    }

    public final boolean offerKeyEvent(KeyEvent event) {
        Function1 listener;
        Intrinsics.checkNotNullParameter(event, "event");
        // Unmatched keycodes, or no listener, return false so the event is left for others;
        // matched keys are reported as handled.
        if (!this.config.getAllKeycodes().contains(Integer.valueOf(event.getKeyCode())) || (listener = this.listener) == null) {
            return false;
        }
        int action = event.getAction();
        // Action 0 is KeyEvent.ACTION_DOWN and 1 is ACTION_UP; any other action returns false.
        if (action != 0) {
            if (action != 1) {
                return false;
            }
            if (this.isDown.compareAndSet(true, false)) {
                listener.invoke(new PttEvent.Up(SystemClock.elapsedRealtime(), getId()));
            }
            // Returns true even when no Up is sent, so a stray release of the push-to-talk key is
            // still consumed.
            return true;
        }
        // Auto-repeat downs while the key is held have a repeat count above zero and are consumed
        // without a new Down. Example: down(repeat 0), down(1), down(2), up yields one Down and
        // one Up.
        if (event.getRepeatCount() == 0 && this.isDown.compareAndSet(false, true)) {
            listener.invoke(new PttEvent.Down(SystemClock.elapsedRealtime(), getId()));
        }
        return true;
    }

    @Override
    public void start(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.isDown.set(false);
    }

    @Override
    public void stop() {
        if (this.isDown.compareAndSet(true, false)) {
            Function1 listener = this.listener;
            if (listener != null) {
                listener.invoke(new PttEvent.Up(SystemClock.elapsedRealtime(), getId()));
            }
        }
        this.listener = null;
    }
}
