/*
 * Each instance handles one kind of input for ConnectionService: launching a coroutine for a
 * service message, handling media key events, posting PTT presses to the controller's handler,
 * rerouting incoming voice when the Bluetooth earpiece state changes, clearing the now-playing id,
 * publishing transmit state, or switching transmission. The argument must have the type its case
 * expects (ServiceMessage, KeyEvent, Boolean, String or TransmitState), otherwise the cast throws
 * ClassCastException. Cases that read pttController or transport throw if those properties are not
 * yet initialized.
 */
package app.connection.internal;

import android.view.KeyEvent;

import java.util.Locale;

import app.provisioning.AudioRoute;
import app.ptt.MediaKeys;
import app.ptt.PttController;
import app.ptt.PttEventTask;
import app.logging.FileLogger;
import app.voice.state.TransmitState;
import audio2.VoicePlayer;
import pro.peldefen.kalselptt.connection.ConnectionService;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Lambda;

/** Beberapa callback ConnectionService dalam satu kelas; switchIndex memilih callback-nya. */
public final class ConnectionServiceHandler extends Lambda<Object> implements a1.l_2 {
    /**
     * 0 to 5 select the numbered cases; any other value falls to the default case, which calls
     * setTransmitting.
     */
    public final int switchIndex;
    public final ConnectionService connectionService;

    public ConnectionServiceHandler(ConnectionService service, int switchIndex) {
        super(1);
        this.switchIndex = switchIndex;
        this.connectionService = service;
    }

    @Override
    public final Object invoke(Object input) {
        switch (switchIndex) {
            case 0: {
                ServiceMessage event = (ServiceMessage) input;
                Intrinsics.checkNotNullParameter(event, "event");
                ConnectionService service = this.connectionService;
                // The message is handled in a new coroutine on the service's lifecycle scope, so
                // invoke returns at once and the work ends with that scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(service), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceEventCoroutine(service, event, null));
                return Unit.INSTANCE;
            }
            case 1: {
                KeyEvent event = (KeyEvent) input;
                Intrinsics.checkNotNullParameter(event, "e");
                a1.l_2 callback = this.connectionService.pendengarTangkap;
                // When pendengarTangkap is set it receives every key event and the PTT controller
                // is skipped entirely.
                if (callback != null) {
                    callback.invoke(event);
                } else {
                    PttController controller = this.connectionService.pttController;
                    if (controller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pttController");
                        throw null;
                    }
                    // Only the key-up of a key that isSameMediaAction matches to the
                    // controller's key is dispatched, so one press dispatches once.
                    if (MediaKeys.isSameMediaAction(controller.keyCode, event.getKeyCode()) && event.getAction() == KeyEvent.ACTION_UP) {
                        controller.dispatchSourced("tambahan-media");
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                boolean pressed = (Boolean) input;
                PttController controller = this.connectionService.pttController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pttController");
                    throw null;
                }
                // Posting hands the press to the controller's handler instead of running it on the
                // caller's thread, so invoke returns before it is handled.
                controller.handler.post(new PttEventTask(controller, pressed));
                return Unit.INSTANCE;
            }
            case 3: {
                boolean earpieceActive = (Boolean) input;
                Transport transport = this.connectionService.transport;
                if (transport == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transport");
                    throw null;
                }
                VoiceTransport voiceTransport = (VoiceTransport) transport;
                // Nothing happens when the flag already matches, so repeated reports of the same
                // state never restart the player.
                if (voiceTransport.earpieceActive != earpieceActive) {
                    voiceTransport.earpieceActive = earpieceActive;
                    AudioRoute route;
                    // An active earpiece routes incoming voice to PANGGILAN; otherwise it goes
                    // back to the transport's outputRoute.
                    if (voiceTransport.earpieceActive) {
                        route = AudioRoute.PANGGILAN;
                    } else {
                        route = voiceTransport.outputRoute;
                    }
                    // Example: the earpiece turns on while the player uses outputRoute; route
                    // becomes PANGGILAN, which differs, so the stream type is switched. If the
                    // player already uses route, only the flag changes.
                    if (voiceTransport.player.streamType != route) {
                        String routeName = route.name().toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(routeName, "toLowerCase(...)");
                        FileLogger.info("Transport",
                                "Suara masuk dipindah ke jalur " + routeName + " (earpiece Bluetooth "
                                    + (earpieceActive ? "aktif" : "lepas") + ").");
                        // The player is stopped before its stream type changes and restarted only
                        // if it had been running, so a stopped player stays stopped.
                        boolean wasStarted = voiceTransport.player.started.get();
                        if (wasStarted) {
                            voiceTransport.player.stop();
                        }
                        VoicePlayer player = voiceTransport.player;
                        player.streamType = route;
                        if (wasStarted) {
                            voiceTransport.player.start();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                String id = (String) input;
                Intrinsics.checkNotNullParameter(id, "id");
                ConnectionService service = this.connectionService;
                // c(null) is called only while _sedangDiputar still holds this id, so a different
                // id stored there in the meantime is left in place.
                if (Intrinsics.areEqual(service._sedangDiputar.getValue(), id)) {
                    service._sedangDiputar.c(null);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                TransmitState state = (TransmitState) input;
                Intrinsics.checkNotNullParameter(state, "it");
                this.connectionService._transmitState.c(state);
                return Unit.INSTANCE;
            }
            default: {
                boolean enabled = (Boolean) input;
                Transport transport = this.connectionService.transport;
                if (transport == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transport");
                    throw null;
                }
                // The transport is cast to VoiceTransport, and setTransmitting's result becomes
                // this invoke's result.
                return ((VoiceTransport) transport).setTransmitting(enabled);
            }
        }
    }
}
