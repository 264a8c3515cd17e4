package app.connection.internal;

import android.view.KeyEvent;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import app.provisioning.AudioRoute;
import app.ptt.MediaKeys;
import app.ptt.PttController;
import app.ptt.PttEventTask;
import app.logging.FileLogger;
import app.voice.state.TransmitState;
import audio2.VoicePlayer;
import pro.peldefen.kalselptt.connection.ConnectionService;

/** Beberapa callback ConnectionService dalam satu kelas; switchIndex memilih callback-nya. */
public final class ConnectionServiceHandler extends b1.k_2 implements a1.l_2 {
    /**
     * switchIndex picks which case of invoke runs; any value other than 0 to 5 falls into the
     * default case.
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
        // Each case casts input to its own type, so a switchIndex paired with the wrong kind of
        // input ends in a ClassCastException.
        switch (switchIndex) {
            case 0: {
                ServiceMessage event = (ServiceMessage) input;
                b1.j_2.e(event, "event");
                ConnectionService service = this.connectionService;
                // Case 0 does not handle the event here; it starts a ServiceEventCoroutine for it
                // and returns at once.
                j1.t_2.i(androidx.lifecycle.M_2.a(service), null, new ServiceEventCoroutine(service, event, null), 3);
                return N0.i.a;
            }
            case 1: {
                KeyEvent event = (KeyEvent) input;
                b1.j_2.e(event, "e");
                // When pendengarTangkap is set, it takes every key event and the PTT controller
                // sees none of them.
                a1.l_2 callback = this.connectionService.pendengarTangkap;
                if (callback != null) {
                    callback.invoke(event);
                } else {
                    PttController controller = this.connectionService.pttController;
                    if (controller == null) {
                        b1.j_2.g("pttController");
                        throw null;
                    }
                    Set systemKeyCodes = MediaKeys.systemKeyCodes;
                    // Only the key-up (action 1) of a key that isSameMediaAction matches to the
                    // controller's key is dispatched, so one press dispatches once.
                    if (MediaKeys.isSameMediaAction(controller.keyCode, event.getKeyCode()) && event.getAction() == 1) {
                        controller.dispatchSourced("tambahan-media");
                    }
                }
                return N0.i.a;
            }
            case 2: {
                boolean pressed = (Boolean) input;
                PttController controller = this.connectionService.pttController;
                if (controller == null) {
                    b1.j_2.g("pttController");
                    throw null;
                }
                // The press or release is posted to the controller's handler rather than run on
                // the caller's thread, so PTT events keep their order there.
                controller.handler.post(new PttEventTask(controller, pressed));
                return N0.i.a;
            }
            case 3: {
                boolean earpieceActive = (Boolean) input;
                Transport transport = this.connectionService.transport;
                if (transport == null) {
                    b1.j_2.g("transport");
                    throw null;
                }
                VoiceTransport voiceTransport = (VoiceTransport) transport;
                // Nothing changes unless the earpiece state differs from the stored one, so
                // repeated reports of the same value do nothing.
                if (voiceTransport.connected != earpieceActive) {
                    voiceTransport.connected = earpieceActive;
                    AudioRoute route;
                    // An active earpiece routes incoming voice to PANGGILAN; otherwise it goes
                    // back to the transport's mediaType.
                    if (voiceTransport.connected) {
                        route = AudioRoute.PANGGILAN;
                    } else {
                        route = voiceTransport.mediaType;
                    }
                    if (voiceTransport.player.streamType != route) {
                        ExecutorService writer = FileLogger.writer;
                        String routeName = route.name().toLowerCase(Locale.ROOT);
                        b1.j_2.d(routeName, "toLowerCase(...)");
                        FileLogger.info("Transport",
                                "Suara masuk dipindah ke jalur " + routeName + " (earpiece Bluetooth "
                                    + (earpieceActive ? "aktif" : "lepas") + ").");
                        // A running player is stopped before streamType changes and started again
                        // after, so the new route takes effect; a stopped player stays stopped.
                        boolean wasStarted = voiceTransport.player.started.get();
                        if (wasStarted) {
                            voiceTransport.player.stop();
                        }
                        VoicePlayer player = voiceTransport.player;
                        player.getClass();
                        player.streamType = route;
                        if (wasStarted) {
                            voiceTransport.player.start();
                        }
                    }
                }
                return N0.i.a;
            }
            case 4: {
                String id = (String) input;
                b1.j_2.e(id, "id");
                ConnectionService service = this.connectionService;
                // Clears the playing id only if it still equals this id, so a late callback for an
                // old id cannot clear a newer one.
                if (b1.j_2.a(((m1.i) service._sedangDiputar).getValue(), id)) {
                    ((m1.i) service._sedangDiputar).c(null);
                }
                return N0.i.a;
            }
            case 5: {
                TransmitState state = (TransmitState) input;
                b1.j_2.e(state, "it");
                ((m1.i) this.connectionService._transmitState).c(state);
                return N0.i.a;
            }
            default: {
                boolean enabled = (Boolean) input;
                Transport transport = this.connectionService.transport;
                if (transport == null) {
                    b1.j_2.g("transport");
                    throw null;
                }
                // Unlike the other cases, the default case returns setTransmitting's result
                // instead of the unit value.
                return ((VoiceTransport) transport).setTransmitting(enabled);
            }
        }
    }
}
