/*
 * Renders a value passed to method a onto a KioskActivity, and the mode fixed at construction
 * picks the branch. In mode 0 the value is a ConnectionState. It is mapped to a string and a color
 * resource, both are written into the status text and the status card, the card pulses while
 * connecting, and the label shows the channel name once connected. Any other mode casts the value
 * to a TransmitState and hands it to KioskActivity.applyStatus. Method b builds a function
 * reference for the mode, and equals and hashCode both go through that reference.
 */
package app.kiosk;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import app.databinding.KioskBinding;
import app.link.ProtocolException;
import app.voice.state.CertificateError;
import app.voice.state.Connected;
import app.voice.state.Connecting;
import app.voice.state.ConnectionState;
import app.voice.state.ServerUnreachable;
import app.voice.state.StoppedState;
import app.voice.state.TransmitState;
import pro.peldefen.kalselptt.ui.KioskActivity;

import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import pro.peldefen.kalselptt.R;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class ConnectionStateRenderer implements m1.b_2, b1.g_2 {
    /**
     * Picks the branch in a and b: 0 renders a ConnectionState, and every other value renders a
     * TransmitState.
     */
    public final int mode;
    /**
     * Source of the binding, the string and color resources, and the static applyStatus used by
     * the non-zero mode.
     */
    public final KioskActivity activity;

    public ConnectionStateRenderer(KioskActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object a(Object value, T0.b_2 bVar) {
        kotlin.Unit unit = Unit.INSTANCE;
        KioskActivity activity = this.activity;
        switch (mode) {
            case 0:
                // In mode 0 the value must be a ConnectionState; any other type fails here with
                // ClassCastException.
                ConnectionState connectionState = (ConnectionState) value;
                // syncAccessDialog runs on every connection state, before any status view is
                // touched.
                activity.syncAccessDialog();
                Pair pair;
                // Each known subtype becomes a display string and a color resource id. Stopped,
                // unreachable and certificate error all share warna_galat.
                if (connectionState instanceof Connected) {
                    pair = new Pair(activity.getString(R.string.sambungan_terhubung), R.color.warna_terhubung);
                } else if (connectionState instanceof Connecting) {
                    pair = new Pair(activity.getString(R.string.sambungan_menghubungkan), R.color.warna_sorot);
                } else if (connectionState instanceof StoppedState) {
                    pair = new Pair(activity.getString(R.string.sambungan_terputus), R.color.warna_galat);
                } else if (connectionState instanceof ServerUnreachable) {
                    pair = new Pair(activity.getString(R.string.sambungan_server_tak_terjangkau), R.color.warna_galat);
                } else if (connectionState instanceof CertificateError) {
                    pair = new Pair(activity.getString(R.string.sambungan_sertifikat), R.color.warna_galat);
                } else {
                    // A ConnectionState subtype that none of the checks above match throws
                    // ProtocolException, so no status views are changed.
                    throw new ProtocolException();
                }
                String str = (String) pair.getFirst();
                // The resource id is resolved once into a color int, which is reused for the text
                // color and for the card tint.
                int c = ContextCompat.getColor(activity, ((Number) pair.getSecond()).intValue());
                // Each step rereads activity.binding and throws the uninitialized-property
                // exception for "binding" when it is null, so this branch must not run before the
                // activity has set its binding.
                KioskBinding v2 = activity.binding;
                if (v2 != null) {
                    v2.statusText.setText(str);
                    KioskBinding v3 = activity.binding;
                    if (v3 != null) {
                        v3.statusText.setTextColor(c);
                        KioskBinding v4 = activity.binding;
                        if (v4 != null) {
                            v4.statusCard.setBackgroundTintList(ColorStateList.valueOf(c));
                            KioskBinding v5 = activity.binding;
                            if (v5 != null) {
                                View statusCard = v5.statusCard;
                                // Any animation still running on the card is cancelled first, so a
                                // fade started by an earlier Connecting state cannot keep changing
                                // alpha after the state moves on.
                                statusCard.animate().cancel();
                                // The card pulses only when the state is Connecting and
                                // isAnimationEnabled returns true. Every other case falls through
                                // to full opacity.
                                if (connectionState instanceof Connecting && activity.isAnimationEnabled()) {
                                    KioskBinding v6 = activity.binding;
                                    if (v6 != null) {
                                        View statusCard2 = v6.statusCard;
                                        // Fades the card to alpha 0.35 over 700 ms, then runs a
                                        // FadeRunnable built from the card and the activity as the
                                        // end action.
                                        statusCard2.animate().alpha(0.35f).setDuration(700L).withEndAction(new FadeRunnable(statusCard2, activity)).start();
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    KioskBinding v7 = activity.binding;
                                    if (v7 != null) {
                                        // Forcing alpha back to 1 undoes a fade that the cancel
                                        // above may have stopped partway.
                                        v7.statusCard.setAlpha(1.0f);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                                KioskBinding v8 = activity.binding;
                                if (v8 != null) {
                                    TextView textView = v8.statusLabel;
                                    // Only Connected puts its channelName in the status label;
                                    // every other state shows one fixed string resource.
                                    if (connectionState instanceof Connected) {
                                        textView.setText(((Connected) connectionState).channelName);
                                    } else {
                                        textView.setText(activity.getString(2131755067));
                                    }
                                    return unit;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                // Non-zero modes skip the mapping above and pass the whole TransmitState rendering
                // to the static KioskActivity.applyStatus.
                KioskActivity.applyStatus(activity, (TransmitState) value);
                return unit;
        }
    }

    @Override
    public AdaptedFunctionReference b() {
        switch (mode) {
            case 0:
                // Mode 0 is described as a reference to renderConnection on the held activity, and
                // other modes as renderTransmit. These references are the identity that equals and
                // hashCode compare.
                return new AdaptedFunctionReference(2, activity, KioskActivity.class, "renderConnection", "renderConnection(Lpro/peldefen/kalselptt/core/ConnectionState;)V", 4);
            default:
                return new AdaptedFunctionReference(2, activity, KioskActivity.class, "renderTransmit", "renderTransmit(Lpro/peldefen/kalselptt/core/TransmitState;)V", 4);
        }
    }

    @Override
    public boolean equals(Object obj) {
        switch (mode) {
            case 0:
                // Both modes behave the same: the other object must implement both interfaces and
                // return an equal b(), so the mode and the activity held together decide equality.
                return (obj instanceof m1.b_2) && (obj instanceof b1.g_2) && b().equals(((b1.g_2) obj).b());
            default:
                return (obj instanceof m1.b_2) && (obj instanceof b1.g_2) && b().equals(((b1.g_2) obj).b());
        }
    }

    @Override
    public int hashCode() {
        switch (mode) {
            case 0:
                // The hash follows b() as well, which keeps it consistent with equals.
                return b().hashCode();
            default:
                return b().hashCode();
        }
    }
}
