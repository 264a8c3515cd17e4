/*
 * Produces push-to-talk events from broadcast intents whose actions the config lists as down or up
 * actions. start first calls stop, then registers one receiver on the app context for all those
 * actions. The receiver and stop share an AtomicBoolean, so a Down is sent only when released and
 * an Up only when held, and duplicate broadcasts are dropped. stop unregisters the receiver and,
 * if a press was still held, delivers a final Up so listeners are not left with a dangling press.
 */
package pro.peldefen.pttbridge.sources;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ptt.AudioTrackBuilders;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import pro.peldefen.pttbridge.PttConfig;
import pro.peldefen.pttbridge.PttEvent;
import pro.peldefen.pttbridge.PttSource;
import pro.peldefen.pttbridge.Requirement;

public final class BroadcastPttSource implements PttSource {

    private final Context appContext;

    private final PttConfig config;

    /**
     * True between a delivered Down and its matching Up; compareAndSet on it filters repeated down
     * or up broadcasts.
     */
    private final AtomicBoolean isDown;

    private final String id;

    private final int priority;

    private BroadcastReceiver receiver;

    /**
     * Volatile so stop, possibly on another thread, sees the listener set by start; null while
     * stopped.
     */
    private volatile Function1 listener;

    public BroadcastPttSource(Context appContext, PttConfig config) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(config, "config");
        this.appContext = appContext;
        this.config = config;
        this.id = "broadcast";
        this.priority = 20;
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
        // Only the primary down and up actions are checked here, while the receiver listens to the
        // full lists from getAllDownActions and getAllUpActions.
        return !StringsKt.isBlank(this.config.getDownAction()) && !StringsKt.isBlank(this.config.getUpAction());
    }

    @Override
    public List<Requirement> missingRequirements(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return isAvailable(context) ? EmptyList.INSTANCE : CollectionsKt.listOf(new Requirement("PTT_BROADCAST_ACTION_UNSET", "Action broadcast PTT belum diisi di file provisioning.", Requirement.Resolution.ADB_ONLY));
    }

    @Override
    public void start(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Stopping first unregisters any earlier receiver and closes an open press, so calling
        // start twice does not leave two receivers registered.
        stop();
        this.listener = listener;
        BroadcastReceiver r = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                String action = intent != null ? intent.getAction() : null;
                // Down actions are checked first, so an action present in both lists is always
                // treated as down. Example: two down broadcasts in a row; the first flips false to
                // true and fires Down, the second fails compareAndSet and is ignored.
                if (CollectionsKt.contains(BroadcastPttSource.this.config.getAllDownActions(), action)) {
                    if (BroadcastPttSource.this.isDown.compareAndSet(false, true)) {
                        listener.invoke(new PttEvent.Down(SystemClock.elapsedRealtime(), BroadcastPttSource.this.getId()));
                        return;
                    }
                    return;
                }
                if (CollectionsKt.contains(BroadcastPttSource.this.config.getAllUpActions(), action) && BroadcastPttSource.this.isDown.compareAndSet(true, false)) {
                    listener.invoke(new PttEvent.Up(SystemClock.elapsedRealtime(), BroadcastPttSource.this.getId()));
                }
            }
        };
        this.receiver = r;
        IntentFilter filter = new IntentFilter();
        Iterator<String> it = this.config.getAllDownActions().iterator();
        while (it.hasNext()) {
            filter.addAction(it.next());
        }
        Iterator<String> it2 = this.config.getAllUpActions().iterator();
        while (it2.hasNext()) {
            filter.addAction(it2.next());
        }
        // A high priority places this receiver early among receivers of ordered broadcasts with
        // these actions.
        filter.setPriority(1000);
        // On API 33 (Android 13) and up, registration goes through the AudioTrackBuilders helper;
        // older versions call registerReceiver directly.
        if (Build.VERSION.SDK_INT >= 33) {
            AudioTrackBuilders.registerReceiver(this.appContext, r, filter);
        } else {
            this.appContext.registerReceiver(r, filter);
        }
    }

    @Override
    public void stop() {
        BroadcastReceiver r = this.receiver;
        if (r != null) {
            // unregisterReceiver throws if the receiver is not registered; the failure is caught
            // and discarded so stop can still reset its state.
            try {
                this.appContext.unregisterReceiver(r);
            } catch (Throwable t) {
                ResultKt.createFailure(t);
            }
        }
        this.receiver = null;
        // Sends an Up only if a Down was delivered and not yet matched, and does it before the
        // listener is dropped.
        if (this.isDown.compareAndSet(true, false)) {
            Function1 listener = this.listener;
            if (listener != null) {
                listener.invoke(new PttEvent.Up(SystemClock.elapsedRealtime(), getId()));
            }
        }
        this.listener = null;
    }
}
