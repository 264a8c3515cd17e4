package app.kiosk;

import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.ui.TeloxRadioActivity;

import kotlin.ResultKt;
import kotlin.Unit;

// Coroutine yang meluncurkan tugas-tugas latar untuk TeloxRadioActivity.
public final class TeloxSetupCoroutine extends T0.g_2 implements a1.p_2 {
    /**
     * Set only on the copy made in b. An instance built straight from the constructor keeps it
     * null.
     */
    public j1.r_2 parentScope;
    public final ConnectionService connectionService;
    public final TeloxRadioActivity activity;

    public TeloxSetupCoroutine(ConnectionService connectionService, TeloxRadioActivity activity, R0.d_2 continuation) {
        super(2, continuation);
        this.connectionService = connectionService;
        this.activity = activity;
    }

    /**
     * Builds a fresh coroutine for each start with the same service and activity, bound to the
     * given scope.
     */
    @Override
    public final R0.d_2 b(R0.d_2 continuation, Object scope) {
        TeloxSetupCoroutine coroutine = new TeloxSetupCoroutine(this.connectionService, this.activity, continuation);
        coroutine.parentScope = (j1.r_2) scope;
        return coroutine;
    }

    /**
     * Always works on a new copy from b, which is run with Unit.INSTANCE as its first result.
     */
    @Override
    public final Object d(Object scope, Object continuation) {
        return ((TeloxSetupCoroutine) b((R0.d_2) continuation, (j1.r_2) scope)).e(Unit.INSTANCE);
    }

    /**
     * Starts all seven tasks in order on the same scope with the same service and activity. It
     * returns Unit.INSTANCE at once without waiting for any of them.
     */
    @Override
    public final Object e(Object result) {
        ResultKt.throwOnFailure(result);
        j1.r_2 parentScope = this.parentScope;
        ConnectionService service = this.connectionService;
        TeloxRadioActivity activity = this.activity;
        j1.t_2.i(parentScope, null, (scope, cont) -> TeloxConnectionStateCollectorKt.TeloxConnectionStateCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> TeloxTransmitStateCollectorKt.TeloxTransmitStateCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> TeloxTransmittingStateCollectorKt.TeloxTransmittingStateCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> TeloxPrivacyStateCollectorKt.TeloxPrivacyStateCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> TeloxSeenUsersCollectorKt.TeloxSeenUsersCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> TeloxOfficialMembersCollectorKt.TeloxOfficialMembersCollector(activity, service, cont), 3);
        j1.t_2.i(parentScope, null, (scope, cont) -> DirectoryFetchTaskKt.DirectoryFetchTask(activity, service, cont), 3);
        return Unit.INSTANCE;
    }
}
