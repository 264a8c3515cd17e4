/*
 * Coroutine body, launched from NetworkStateCallback.onAvailable, that reports the network as up
 * to the service's connection state machine and passes the transition it returns to
 * applyTransition. b makes a fresh copy bound to a new completion, d runs that copy with Unit, and
 * e does the work.
 */
package app.connection.internal;

import pro.peldefen.kalselptt.connection.ConnectionService;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ConnectCoroutine extends T0.g_2 implements a1.p_2 {
    public final ConnectionService connectionService;

    public ConnectCoroutine(ConnectionService connectionService, R0.d_2 completion) {
        super(2, completion);
        this.connectionService = connectionService;
    }

    @Override
    public final R0.d_2 b(R0.d_2 completion, Object obj) {
        return new ConnectCoroutine(this.connectionService, completion);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((ConnectCoroutine) b((R0.d_2) obj2, (j1.r_2) obj)).e(Unit.INSTANCE);
    }

    @Override
    public final Object e(Object obj) {
        S0.a_2 suspended = S0.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ConnectionService service = this.connectionService;
        // true marks the network as available; DisconnectCoroutine sends false through the same
        // handle and applyTransition path.
        service.applyTransition(service.machine.handle(new NetworkChanged(true)));
        return Unit.INSTANCE;
    }
}
