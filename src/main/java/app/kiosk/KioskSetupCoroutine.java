/*
 * Coroutine body for the kiosk activity. d gets a fresh copy from b, which stores the scope in
 * parentScope, and runs that copy's e, which hands ten lambdas to j1.t_2.i on that scope. Each
 * lambda calls one collector or task with the same activity and service. Only b sets parentScope,
 * so e must run on an instance made by b, as d ensures.
 */
package app.kiosk;

import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.ui.KioskActivity;

import kotlin.ResultKt;
import kotlin.Unit;

// Coroutine yang meluncurkan tugas-tugas latar untuk KioskActivity.
public final class KioskSetupCoroutine extends T0.g_2 implements a1.p_2 {
    public j1.r_2 parentScope;
    public final ConnectionService connectionService;
    public final KioskActivity activity;

    public KioskSetupCoroutine(ConnectionService connectionService, KioskActivity activity, R0.d_2 continuation) {
        super(2, continuation);
        this.connectionService = connectionService;
        this.activity = activity;
    }

    @Override
    public final R0.d_2 b(R0.d_2 continuation, Object scope) {
        KioskSetupCoroutine coroutine = new KioskSetupCoroutine(this.connectionService, this.activity, continuation);
        // The scope arrives as Object and is cast here; any other type fails with
        // ClassCastException.
        coroutine.parentScope = (j1.r_2) scope;
        return coroutine;
    }

    /**
     * Always works on a new copy from b, which is run with Unit.INSTANCE as its first result.
     */
    @Override
    public final Object d(Object scope, Object continuation) {
        return ((KioskSetupCoroutine) b((R0.d_2) continuation, (j1.r_2) scope)).e(Unit.INSTANCE);
    }

    /**
     * Starts ten tasks on the shared scope, each given the same service and activity. Unlike the
     * Telox setup, the result is what the last call returns, not Unit.INSTANCE.
     */
    @Override
    public final Object e(Object result) {
        // A failed incoming result is rethrown here, so nothing reaches j1.t_2.i.
        ResultKt.throwOnFailure(result);
        j1.r_2 parentScope = this.parentScope;
        KioskActivity activity = this.activity;
        ConnectionService service = this.connectionService;
        // All ten calls pass the same parentScope, null and 3. Each lambda ignores its own scope
        // argument and uses the activity and service captured just above.
        j1.t_2.i(parentScope, null, (scope, cont) -> KioskConnectionStateCollectorKt.KioskConnectionStateCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> KioskTransmitStateCollectorKt.KioskTransmitStateCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> KioskLastSpeakerCollectorKt.KioskLastSpeakerCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> KioskDirectoryCollectorKt.KioskDirectoryCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> KioskPrivacyStateCollectorKt.KioskPrivacyStateCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> KioskTransmittingStateCollectorKt.KioskTransmittingStateCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> KioskRevokedStateCollectorKt.KioskRevokedStateCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> KioskSeenUsersCollectorKt.KioskSeenUsersCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> OfficialMemberFetchTaskKt.OfficialMemberFetchTask(activity, service, cont), 3);
        // ConfigChangeObserver takes service before activity, the reverse order of the other
        // calls, and a new one is built each time the lambda runs.
        return j1.t_2.i(parentScope, null, (scope, cont) -> new ConfigChangeObserver(service, activity).invokeSuspend(cont), 3);
    }
}
