/*
 * Re-renders a KioskActivity's transmit status whenever a LastSpeaker arrives. The value is only
 * cast; the current TransmitState is read from the ConnectionService and passed to
 * KioskActivity.applyStatus.
 */
package app.kiosk;

import app.voice.state.LastSpeaker;
import app.voice.state.TransmitState;
import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.ui.KioskActivity;

import kotlin.Unit;

public final class TransmitStateObserver implements m1.b_2 {
    public final KioskActivity activity;
    public final ConnectionService connection;

    public TransmitStateObserver(KioskActivity activity, ConnectionService connection) {
        this.activity = activity;
        this.connection = connection;
    }

    @Override
    public Object a(Object obj, T0.b_2 bVar) {
        LastSpeaker speaker = (LastSpeaker) obj;
        TransmitState transmitState = (TransmitState) connection.getTransmitState().getValue();
        KioskActivity.applyStatus(activity, transmitState);
        return Unit.INSTANCE;
    }
}
