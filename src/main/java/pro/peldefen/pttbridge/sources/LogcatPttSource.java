package pro.peldefen.pttbridge.sources;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import pro.peldefen.pttbridge.PttConfig;
import pro.peldefen.pttbridge.PttEvent;
import pro.peldefen.pttbridge.PttSource;
import pro.peldefen.pttbridge.Requirement;

/**
 * Watches the system log for lines matching configured regular expressions and turns them into
 * push-to-talk events. start compiles the down and up patterns and launches a daemon thread that
 * runs logcat from the newest entry and reads it line by line. The running flag blocks a second
 * start and tells the thread when to quit. stop clears that flag and destroys the logcat process
 * so a blocked readLine returns; the thread itself then emits a closing Up if a press was held. It
 * works only when the app holds READ_LOGS.
 */
public final class LogcatPttSource implements PttSource {

    @Deprecated
    public static final String TAG = "KalselPTT";
    private static final Companion Companion = new Companion(null);

    private final PttConfig config;

    private final AtomicBoolean isDown;

    private final String id;

    private final int priority;

    /**
     * Volatile because the worker thread sets it and stop reads it on the caller's thread; null
     * until the process has started.
     */
    private volatile Process process;

    private Thread reader;

    /**
     * Set by start and cleared by stop; the worker keeps reading only while it is true.
     */
    private final AtomicBoolean running;

    public LogcatPttSource(PttConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        this.id = "logcat";
        this.priority = 90;
        this.isDown = new AtomicBoolean(false);
        this.running = new AtomicBoolean(false);
    }

    private final boolean hasReadLogs(Context context) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        return context.getPackageManager().checkPermission("android.permission.READ_LOGS", context.getPackageName()) == 0;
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
        return hasReadLogs(context) && !StringsKt.isBlank(this.config.getLogcatDownPattern()) && !StringsKt.isBlank(this.config.getLogcatUpPattern());
    }

    @Override
    public List<Requirement> missingRequirements(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ListBuilder<Requirement> list = new ListBuilder<>();
        if (!hasReadLogs(context)) {
            list.add(new Requirement("READ_LOGS_NOT_DECLARED", "Jalur logcat dimatikan: izin READ_LOGS dicabut dari aplikasi karena membuatnya ditolak pemindai HP. Pakai sumber broadcast, accessibility, atau keyevent.", Requirement.Resolution.ADB_ONLY));
        }
        // Both patterns are needed, because a press with no release pattern could never end.
        if (StringsKt.isBlank(this.config.getLogcatDownPattern()) || StringsKt.isBlank(this.config.getLogcatUpPattern())) {
            list.add(new Requirement("LOGCAT_PATTERN_UNSET", "Pola regex logcat untuk PTT belum diisi di file provisioning.", Requirement.Resolution.ADB_ONLY));
        }
        return CollectionsKt.build(list);
    }

    @Override
    public void start(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // A start while already running returns at once, and the listener passed in is not used.
        if (!this.running.compareAndSet(false, true)) {
            return;
        }
        // Patterns are compiled once on the caller's thread, before the worker is created.
        final Regex down = new Regex(this.config.getLogcatDownPattern());
        final Regex up = new Regex(this.config.getLogcatUpPattern());
        Thread worker = new Thread(new Runnable() {
            @Override
            public final void run() {
                LogcatPttSource.start$lambda$2(LogcatPttSource.this, listener, down, up);
            }
        }, "kalselptt-logcat-ptt");
        // A daemon thread does not keep the app process alive on its own.
        worker.setDaemon(true);
        worker.start();
        this.reader = worker;
    }

    private static final void start$lambda$2(LogcatPttSource this$0, Function1 listener, Regex down, Regex up) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(down, "$down");
        Intrinsics.checkNotNullParameter(up, "$up");
        try {
            // -T 1 begins with only the last existing entry instead of the whole buffer, and brief
            // format gives one line per entry; stderr is merged so logcat's error output is read
            // as lines too.
            Process start = new ProcessBuilder("logcat", "-T", "1", "-v", "brief").redirectErrorStream(true).start();
            this$0.process = start;
            BufferedReader br = new BufferedReader(new InputStreamReader(start.getInputStream()));
            try {
                while (this$0.running.get()) {
                    String line = br.readLine();
                    // null means logcat's output ended, for example after stop destroyed the
                    // process.
                    if (line == null) {
                        break;
                    }
                    // A line matching the down pattern is never tested against up, so a line
                    // matching both counts only as Down.
                    if (down.toPattern().matcher(line).find()) {
                        if (this$0.isDown.compareAndSet(false, true)) {
                            listener.invoke(new PttEvent.Down(SystemClock.elapsedRealtime(), this$0.getId()));
                        }
                    } else if (up.toPattern().matcher(line).find() && this$0.isDown.compareAndSet(true, false)) {
                        listener.invoke(new PttEvent.Up(SystemClock.elapsedRealtime(), this$0.getId()));
                    }
                }
                // The worker ends its own process: a stop() that came before the process was
                // stored found none to destroy.
                start.destroy();
            } catch (Throwable readError) {
                // Close the reader while keeping the original failure
                CloseableKt.closeFinally(br, readError);
                throw readError;
            }
            br.close();
        } catch (Throwable error) {
            try {
                // Any failure, such as logcat failing to launch, is logged and, through finally,
                // still ends with an Up if a press was held.
                Log.e(TAG, "LogcatPttSource berhenti karena error", error);
            } finally {
                if (this$0.isDown.compareAndSet(true, false)) {
                    listener.invoke(new PttEvent.Up(SystemClock.elapsedRealtime(), this$0.getId()));
                }
            }
            // Returning here skips the Up below, since the finally block has already closed any
            // held press.
            return;
        }
        // A normal exit, whether stop cleared the flag or logcat ended, also closes any held
        // press.
        if (this$0.isDown.compareAndSet(true, false)) {
            listener.invoke(new PttEvent.Up(SystemClock.elapsedRealtime(), this$0.getId()));
        }
    }

    @Override
    public void stop() {
        // Clearing the flag first makes the worker leave its loop after the line it is reading.
        this.running.set(false);
        try {
            Process process = this.process;
            if (process != null) {
                // Destroying the process closes its output stream, which unblocks readLine in the
                // worker.
                process.destroy();
            }
        } catch (Throwable t) {
            ResultKt.createFailure(t);
        }
        this.process = null;
        // The thread is not joined, so it may still deliver a final Up to the listener after stop
        // returns.
        this.reader = null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
