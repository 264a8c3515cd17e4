package app.connection.internal;

import pro.peldefen.kalselptt.connection.ConnectionService;
import kotlin.ResultKt;
import kotlin.Unit;

/** Hands a ServiceMessage to the connection service on its own scope (kind 24: nobody speaks any more). */
public final class ServiceEventCoroutine extends T0.g_2 implements a1.p_2 {
    public final ConnectionService connectionService;
    public final ServiceMessage event;

    public ServiceEventCoroutine(ConnectionService connectionService, ServiceMessage event, R0.d_2 completion) {
        super(2, completion);
        this.connectionService = connectionService;
        this.event = event;
    }

    @Override
    public final R0.d_2 b(R0.d_2 completion, Object obj) {
        return new ServiceEventCoroutine(this.connectionService, this.event, completion);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((ServiceEventCoroutine) b((R0.d_2) obj2, (j1.r_2) obj)).e(Unit.INSTANCE);
    }

    @Override
    public final Object e(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.event.kind == 24) {
            this.connectionService.pembicaraBerhenti();
        }
        return Unit.INSTANCE;
    }
}
