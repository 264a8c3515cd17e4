package pro.peldefen.pttbridge.sources;

import android.content.Context;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import pro.peldefen.pttbridge.PttEvent;
import pro.peldefen.pttbridge.PttSource;
import pro.peldefen.pttbridge.Requirement;

/**
 * Software-driven source with no hardware behind it. press and release emit Down and Up to the
 * listener set by start; it is always available and never reports requirements. An AtomicBoolean
 * makes both calls idempotent: press, press, release gives exactly one Down and one Up. stop sends
 * a final Up if still pressed and then drops the listener.
 */
public final class FakePttSource implements PttSource {

    private final String id;

    private final int priority;

    private final AtomicBoolean isDown;

    private volatile Function1 listener;

    public FakePttSource() {
        this.id = "fake";
        this.priority = 100;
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
    public List<Requirement> missingRequirements(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return EmptyList.INSTANCE;
    }

    public final void press() {
        if (this.isDown.compareAndSet(false, true)) {
            // A press made before start flips the state but sends nothing, because the listener is
            // still null.
            Function1 listener = this.listener;
            if (listener != null) {
                listener.invoke(new PttEvent.Down(SystemClock.elapsedRealtime(), getId()));
            }
        }
    }

    public final void release() {
        if (this.isDown.compareAndSet(true, false)) {
            Function1 listener = this.listener;
            if (listener != null) {
                listener.invoke(new PttEvent.Up(SystemClock.elapsedRealtime(), getId()));
            }
        }
    }

    @Override
    public void start(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        // Resetting the state discards any press made while no listener was set, so the first
        // event after start is always a Down.
        this.isDown.set(false);
    }

    @Override
    public void stop() {
        // A held press is closed with an Up before the listener is removed.
        if (this.isDown.compareAndSet(true, false)) {
            Function1 listener = this.listener;
            if (listener != null) {
                listener.invoke(new PttEvent.Up(SystemClock.elapsedRealtime(), getId()));
            }
        }
        this.listener = null;
    }

    @Override
    public boolean isAvailable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return true;
    }
}
