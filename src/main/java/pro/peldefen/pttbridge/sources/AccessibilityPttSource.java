/*
 * Turns hardware key presses seen by the accessibility service into push-to-talk events by reusing
 * KeyEventPttSource for keycode matching and down/up state. start hands the listener to the
 * delegate, then installs a static sink on PttAccessibilityService that forwards each KeyEvent to
 * the delegate's offerKeyEvent. stop clears that sink before stopping the delegate. Availability
 * needs both configured keycodes and the service being enabled in secure settings.
 */
package pro.peldefen.pttbridge.sources;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import pro.peldefen.pttbridge.PttConfig;
import pro.peldefen.pttbridge.PttSource;
import pro.peldefen.pttbridge.Requirement;

public final class AccessibilityPttSource implements PttSource {

    private final PttConfig config;

    private final KeyEventPttSource delegate;

    private final String id;

    private final int priority;

    public AccessibilityPttSource(PttConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        this.id = "accessibility";
        this.priority = 15;
        this.delegate = new KeyEventPttSource(config);
    }

    private final boolean isServiceEnabled(Context context) {
        // Enabled services are stored as colon-separated component names of the form
        // package/fully.qualified.Class, so the id is built the same way and compared ignoring
        // case.
        String serviceId = context.getPackageName() + "/" + PttAccessibilityService.class.getName();
        String enabledServices = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        // The setting is null when no accessibility service has been enabled, which counts as not
        // enabled.
        if (enabledServices == null) {
            return false;
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabledServices);
        while (splitter.hasNext()) {
            String next = splitter.next();
            if (next == null ? serviceId == null : next.equalsIgnoreCase(serviceId)) {
                return true;
            }
        }
        return false;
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
        return !this.config.getAllKeycodes().isEmpty() && isServiceEnabled(context);
    }

    @Override
    public List<Requirement> missingRequirements(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ListBuilder<Requirement> list = new ListBuilder<>();
        // The delegate's requirement (unknown keycode) is listed first, so the user sees both
        // problems together.
        list.addAll(this.delegate.missingRequirements(context));
        if (!isServiceEnabled(context)) {
            list.add(new Requirement("ACCESSIBILITY_SERVICE_OFF", "Layanan Aksesibilitas KALSEL-PTT belum aktif. Buka Setelan > Aksesibilitas > KALSEL-PTT, lalu aktifkan.", Requirement.Resolution.USER_SETTINGS));
        }
        return CollectionsKt.build(list);
    }

    @Override
    public void start(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.delegate.start(listener);
        // The sink's return value tells the service whether the key was consumed; offerKeyEvent
        // returns true only for configured keycodes while a listener is set.
        PttAccessibilityService.Companion.setKeyEventSink$ptt_bridge_release(new Function1() {
            @Override
            public final Object invoke(Object cls) {
                KeyEvent event = (KeyEvent) cls;
                Intrinsics.checkNotNullParameter(event, "event");
                return Boolean.valueOf(AccessibilityPttSource.this.delegate.offerKeyEvent(event));
            }
        });
    }

    @Override
    public void stop() {
        // The sink is cleared before the delegate stops, so later key events get false from the
        // service and are not routed into a stopped delegate; the delegate then sends a closing Up
        // if a press was still held.
        PttAccessibilityService.Companion.setKeyEventSink$ptt_bridge_release(null);
        this.delegate.stop();
    }
}
