package app.provisioning;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.DelayKt;

/**
 * The job of LicenseGate.startJob: asks the dashboard for a licence for this device (the gate's
 * registrar), redeems one that comes, waits and asks again, until a licence is accepted. A failed
 * query is reported as QueryFailure. With no dashboard address there is nothing to ask, and the job
 * ends at once.
 */
public final class RetryLoop extends T0.g_2 implements a1.p_2 {
    public static final long RETRY_DELAY_MS = 30_000L;

    public final LicenseGate gate;
    public int label;

    public RetryLoop(LicenseGate gate, R0.d_2 completion) {
        super(2, completion);
        this.gate = gate;
    }

    @Override
    public final R0.d_2 b(R0.d_2 completion, Object value) {
        return new RetryLoop(this.gate, completion);
    }

    @Override
    public final Object d(Object scope, Object completion) {
        return ((RetryLoop) b((R0.d_2) completion, scope)).e(Unit.INSTANCE);
    }

    @Override
    public final Object e(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object step = result;
        while (true) {
            switch (this.label) {
                case 0:
                    H0.h_2.p0(step);
                    this.label = 1;
                    step = this.gate.registrar.invokeSuspend(this);
                    if (step == suspended) {
                        return suspended;
                    }
                    break;
                case 1: {
                    H0.h_2.p0(step);
                    LicenseFetchResult answer = (LicenseFetchResult) step;
                    if (answer == null || answer == LicenseFetchResult.NotConfigured.INSTANCE) {
                        return Unit.INSTANCE;
                    }
                    if (answer instanceof LicenseReceived && this.gate.redeemLicense(((LicenseReceived) answer).license)) {
                        return Unit.INSTANCE;
                    }
                    if (answer instanceof LicenseFetchFailure) {
                        this.gate.listener.invoke(new QueryFailure(((LicenseFetchFailure) answer).reason));
                    }
                    this.label = 2;
                    step = DelayKt.delay(RETRY_DELAY_MS, this);
                    if (step == suspended) {
                        return suspended;
                    }
                    break;
                }
                default:
                    H0.h_2.p0(step);
                    this.label = 0;
                    step = Unit.INSTANCE;
                    break;
            }
        }
    }
}
