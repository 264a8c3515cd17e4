/*
 * Collects two flows for RadioTombolActivity. Kind 0 maps each connection state to a status text,
 * a colour and a channel title. Any other kind maps each transmit state to a status text, a colour
 * and a waveform mode, and starts or stops a duration ticker job. Both paths write the activity's
 * binding, which must be set before values arrive. b, equals and hashCode compare handlers through
 * the function reference b builds for each kind, so equality follows AdaptedFunctionReference
 * equality.
 */
package app.kiosk;

import android.content.res.ColorStateList;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import app.databinding.RadioBinding;
import app.voice.state.Blocked;
import app.voice.state.CertificateError;
import app.voice.state.Connected;
import app.voice.state.Connecting;
import app.voice.state.ConnectionState;
import app.voice.state.Held;
import app.voice.state.Receiving;
import app.voice.state.Transmitting;
import app.voice.state.ServerUnreachable;
import app.voice.state.Idle;
import app.voice.state.StoppedState;
import app.voice.state.TransmitState;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.ui.GelombangSuaraView;
import pro.peldefen.kalselptt.ui.RadioTombolActivity;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class RadioStateHandler implements FlowCollector, b1.g_2 {
    /**
     * 0 selects the connection branch. Any other value selects the transmit branch, in emit and b
     * alike.
     */
    public final int kind;
    public final RadioTombolActivity activity;

    public RadioStateHandler(RadioTombolActivity radioTombolActivity, int kind) {
        this.kind = kind;
        this.activity = radioTombolActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        RadioTombolActivity radioTombolActivity = this.activity;
        // Reused as a flag in the transmit branch: it becomes 1 for Transmitting, Receiving or
        // Held, and stays 0 otherwise.
        int ordinal = 0;
        switch (this.kind) {
            case 0: {
                ConnectionState connectionState = (ConnectionState) obj;
                int initialIndex = RadioTombolActivity.INITIAL_INDEX;
                Connected connected;
                Pair pair;
                // Connected supplies its own colour and, further down, the channel name.
                // Connecting and any unlisted state share one text and colour. StoppedState,
                // ServerUnreachable and CertificateError share a colour and differ only in text.
                if (connectionState instanceof Connected) {
                    connected = (Connected) connectionState;
                    pair = new Pair(radioTombolActivity.getString(2131755423), Integer.valueOf(2131034905));
                } else if (connectionState instanceof Connecting) {
                    connected = null;
                    pair = new Pair(radioTombolActivity.getString(2131755425), Integer.valueOf(2131034143));
                } else if (connectionState instanceof StoppedState) {
                    connected = null;
                    pair = new Pair(radioTombolActivity.getString(2131755426), Integer.valueOf(2131034140));
                } else if (connectionState instanceof ServerUnreachable) {
                    connected = null;
                    pair = new Pair(radioTombolActivity.getString(2131755427), Integer.valueOf(2131034140));
                } else if (connectionState instanceof CertificateError) {
                    connected = null;
                    pair = new Pair(radioTombolActivity.getString(2131755422), Integer.valueOf(2131034140));
                } else {
                    connected = null;
                    pair = new Pair(radioTombolActivity.getString(2131755425), Integer.valueOf(2131034143));
                }
                String str2 = (String) pair.getFirst();
                int intValue = ((Number) pair.getSecond()).intValue();
                RadioBinding radioBinding = radioTombolActivity.binding;
                // binding is re-read before each view write, and any read throws if it is still
                // uninitialized.
                if (radioBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                radioBinding.connectionStatus.setText(str2);
                RadioBinding radioBinding2 = radioTombolActivity.binding;
                if (radioBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The same resolved colour tints both the status text and the dot, keeping them
                // matched.
                radioBinding2.connectionStatus.setTextColor(ContextCompat.getColor(radioTombolActivity, intValue));
                RadioBinding radioBinding3 = radioTombolActivity.binding;
                if (radioBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                radioBinding3.connectionDot.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(radioTombolActivity, intValue)));
                RadioBinding radioBinding4 = radioTombolActivity.binding;
                if (radioBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String channelTitle;
                // Without a Connected state a fixed title replaces the channel name, so a stale
                // name is not left on screen.
                if (connected != null) {
                    channelTitle = connected.channelName;
                } else {
                    channelTitle = radioTombolActivity.getString(2131755067);
                }
                radioBinding4.channelName.setText(channelTitle);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                return unit;
            }
            default: {
                TransmitState transmitState = (TransmitState) obj;
                int initialIndex = RadioTombolActivity.INITIAL_INDEX;
                // The Transmitting result is kept in z because it is tested again when deciding whether
                // the speaker ticker should run.
                boolean z = transmitState instanceof Transmitting;
                Triple triple;
                // Receiving and Held share a colour and the MASUK mode and both format the speaker
                // name. Blocked reuses the Transmitting colour with MATI. Idle gets SIAGA, and any
                // other state throws NoWhenBranchMatchedException.
                if (z) {
                    triple = new Triple(radioTombolActivity.getString(2131755484), Integer.valueOf(2131034140), AudioState.KIRIM);
                } else if (transmitState instanceof Receiving) {
                    triple = new Triple(radioTombolActivity.getString(2131755493, ((Receiving) transmitState).speakerName), Integer.valueOf(2131034894), AudioState.MASUK);
                } else if (transmitState instanceof Held) {
                    triple = new Triple(radioTombolActivity.getString(2131755488, ((Held) transmitState).speakerName), Integer.valueOf(2131034894), AudioState.MASUK);
                } else if (transmitState instanceof Blocked) {
                    triple = new Triple(radioTombolActivity.getString(2131755486), Integer.valueOf(2131034140), AudioState.MATI);
                } else {
                    if (!(transmitState instanceof Idle)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    triple = new Triple(radioTombolActivity.getString(2131755490), Integer.valueOf(2131034147), AudioState.SIAGA);
                }
                int intValue2 = ((Number) triple.getSecond()).intValue();
                AudioState audioState = (AudioState) triple.getThird();
                RadioBinding radioBinding5 = radioTombolActivity.binding;
                if (radioBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                radioBinding5.transmitStatus.setText((String) triple.getFirst());
                RadioBinding radioBinding6 = radioTombolActivity.binding;
                if (radioBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                radioBinding6.transmitStatus.setTextColor(ContextCompat.getColor(radioTombolActivity, intValue2));
                RadioBinding radioBinding7 = radioTombolActivity.binding;
                if (radioBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                radioBinding7.transmitDot.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(radioTombolActivity, intValue2)));
                RadioBinding radioBinding8 = radioTombolActivity.binding;
                if (radioBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The waveform gets the mode, then its active colour from the status colour and a
                // fixed inactive colour. invalidate follows because plain field writes do not
                // schedule a redraw.
                radioBinding8.waveform.setKeadaan(audioState);
                RadioBinding radioBinding9 = radioTombolActivity.binding;
                if (radioBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int resolve = ContextCompat.getColor(radioTombolActivity, intValue2);
                int resolve2 = ContextCompat.getColor(radioTombolActivity, 2131034219);
                GelombangSuaraView gelombangSuaraView = radioBinding9.waveform;
                gelombangSuaraView.activeColor = resolve;
                gelombangSuaraView.inactiveColor = resolve2;
                gelombangSuaraView.invalidate();
                if (z || (transmitState instanceof Receiving) || (transmitState instanceof Held)) {
                    ordinal = 1;
                }
                RadioBinding radioBinding10 = radioTombolActivity.binding;
                if (radioBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                radioBinding10.speakerText.setTextColor(ContextCompat.getColor(radioTombolActivity, intValue2));
                // With no active audio, any pending job receives a(null), the field is cleared,
                // and the speaker text is set to the waktu_kosong string.
                if (ordinal == 0) {
                    j1.W_2 jobSupport = radioTombolActivity.pendingJob;
                    if (jobSupport != null) {
                        jobSupport.a(null);
                    }
                    radioTombolActivity.pendingJob = null;
                    RadioBinding radioBinding11 = radioTombolActivity.binding;
                    if (radioBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    radioBinding11.speakerText.setText(radioTombolActivity.getString(R.string.waktu_kosong));
                } else {
                    j1.W_2 jobSupport2 = radioTombolActivity.pendingJob;
                    // A new StartDurationTicker is launched in the activity's lifecycle scope only
                    // when no job exists or its b() is false. While b() stays true across active
                    // states, the existing ticker keeps its start time.
                    if (jobSupport2 == null || !jobSupport2.b()) {
                        // Start time is captured before launch, so the ticker measures from this
                        // emission.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        radioTombolActivity.pendingJob = j1.t_2.i(LifecycleOwnerKt.getLifecycleScope(radioTombolActivity), null, (scope, cont) -> new StartDurationTicker(elapsedRealtime, radioTombolActivity).invokeSuspend(cont), 3);
                    }
                }
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                return unit;
            }
        }
    }

    @Override
    public final AdaptedFunctionReference b() {
        int kind = this.kind;
        Class<RadioTombolActivity> cls = RadioTombolActivity.class;
        switch (kind) {
            case 0:
                return new AdaptedFunctionReference(2, this.activity, cls, "gambarSambungan", "gambarSambungan(Lpro/peldefen/kalselptt/core/ConnectionState;)V", 4);
            default:
                return new AdaptedFunctionReference(2, this.activity, cls, "gambarJalur", "gambarJalur(Lpro/peldefen/kalselptt/core/TransmitState;)V", 4);
        }
    }

    /**
     * Equality needs the other object to be both a FlowCollector and a b1.g_2 (FunctionAdapter) whose b() matches.
     */
    public final boolean equals(Object obj) {
        // Both kinds run the same test. When it fails for kind 0, control falls through to the
        // default case, which repeats it and returns false.
        switch (this.kind) {
            case 0:
                if ((obj instanceof FlowCollector) && (obj instanceof b1.g_2)) {
                    return b().equals(((b1.g_2) obj).b());
                }
            default:
                if ((obj instanceof FlowCollector) && (obj instanceof b1.g_2)) {
                    return b().equals(((b1.g_2) obj).b());
                }
                return false;
        }
    }

    public final int hashCode() {
        // Hashes the same reference equals compares, so equal handlers hash alike.
        switch (this.kind) {
            case 0:
                return b().hashCode();
            default:
                return b().hashCode();
        }
    }
}
