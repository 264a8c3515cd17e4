/*
 * Starts the coroutines that connect the radio button screen to the connection service. b builds a
 * fresh instance and stores the coroutine scope it is given. e passes three lambdas to j1.t_2.i in
 * that scope: the connection-state and transmit-state coroutines, and an AwaitDirectoryCoroutine.
 * Each lambda gets the same service and activity.
 */
package app.kiosk;

import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.ui.RadioTombolActivity;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Launches the three collectors that tie the radio button screen to the connection service.
 */
public final class ServiceStartCoroutine extends T0.g_2 implements a1.p_2 {
    /**
     * The constructor leaves this null. Only b sets it, so e must run on an instance made by b.
     */
    public j1.r_2 scope;
    public final ConnectionService service;
    public final RadioTombolActivity activity;

    public ServiceStartCoroutine(ConnectionService service, RadioTombolActivity activity, R0.d_2 continuation) {
        super(2, continuation);
        this.service = service;
        this.activity = activity;
    }

    @Override
    public final R0.d_2 b(R0.d_2 continuation, Object obj) {
        ServiceStartCoroutine helper = new ServiceStartCoroutine(service, activity, continuation);
        helper.scope = (j1.r_2) obj;
        return helper;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        j1.r_2 coroutineScope = (j1.r_2) obj;
        // The new instance from b runs e, not this one, because only that instance has the scope.
        ServiceStartCoroutine helper = (ServiceStartCoroutine) b((R0.d_2) obj2, coroutineScope);
        kotlin.Unit unit = Unit.INSTANCE;
        helper.e(unit);
        return unit;
    }

    @Override
    public final Object e(Object obj) {
        ResultKt.throwOnFailure(obj);
        j1.r_2 coroutineScope = this.scope;
        ConnectionService service2 = service;
        RadioTombolActivity activity2 = activity;
        // Values are copied into locals so each lambda captures them directly.
        j1.t_2.i(coroutineScope, null, (scope, cont) -> RadioConnectionStateCoroutineKt.radioConnectionStateCoroutine(scope, service2, activity2, cont), 3);
        j1.t_2.i(coroutineScope, null, (scope, cont) -> RadioTransmitStateCoroutineKt.radioTransmitStateCoroutine(scope, service2, activity2, cont), 3);
        j1.t_2.i(coroutineScope, null, (scope, cont) -> new AwaitDirectoryCoroutine(service2, activity2).invokeSuspend(cont), 3);
        return Unit.INSTANCE;
    }
}
