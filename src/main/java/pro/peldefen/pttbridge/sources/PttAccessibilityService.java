/*
 * Accessibility service that receives hardware key events system-wide and hands each one to a
 * static sink installed by AccessibilityPttSource. Static volatile fields share the sink and the
 * connection flag between the service instance, which the system creates, and other code. With no
 * sink installed, onKeyEvent returns false, so keys pass on unchanged.
 */
package pro.peldefen.pttbridge.sources;

import android.accessibilityservice.AccessibilityService;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PttAccessibilityService extends AccessibilityService {

    private static final String TAG = "KalselPTT";
    private static volatile Function1 keyEventSink;
    private static volatile boolean isConnected;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final boolean isConnected$ptt_bridge_release() {
            return PttAccessibilityService.isConnected;
        }

        public final Function1 getKeyEventSink$ptt_bridge_release() {
            return PttAccessibilityService.keyEventSink;
        }

        public final void setKeyEventSink$ptt_bridge_release(Function1 sink) {
            PttAccessibilityService.keyEventSink = sink;
        }

        private Companion() {
        }
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // The flag stays true until onDestroy, and the companion reads it through isConnected.
        isConnected = true;
        Log.i(TAG, "PttAccessibilityService terhubung — penangkap PTT global aktif.");
    }

    @Override
    public void onDestroy() {
        isConnected = false;
        Log.i(TAG, "PttAccessibilityService terputus.");
        super.onDestroy();
    }

    /**
     * Accessibility events are ignored; the service is used only for key filtering.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Function1 sink = keyEventSink;
        if (sink != null) {
            // The sink's Boolean decides whether the key is consumed; true keeps it from reaching
            // other apps.
            return ((Boolean) sink.invoke(event)).booleanValue();
        }
        return false;
    }
}
