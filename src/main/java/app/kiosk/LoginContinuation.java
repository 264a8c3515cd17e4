package app.kiosk;

import app.provisioning.AccountProfile;
import coroutines.SuspendCallback;
import pro.peldefen.kalselptt.ui.MasukActivity;
import suspending.ContinuationStep;

/** Keadaan tersimpan untuk langkah masuk yang bisa ditangguhkan di {@link MasukActivity}. */
public final class LoginContinuation extends ContinuationStep {
    public MasukActivity savedActivity;
    public AccountProfile credentials;
    public Object result;
    public int label;
    public final MasukActivity activity;

    public LoginContinuation(MasukActivity masukActivity, SuspendCallback continuation) {
        super(continuation);
        this.activity = masukActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed value is stored and the top bit of label is set before this same object
        // re-enters handleLoginResult.
        this.label |= Integer.MIN_VALUE;
        return MasukActivity.handleLoginResult(this.activity, null, this);
    }
}
