/*
 * Carries the state of MasukActivity.handleLoginResult between suspensions: savedActivity and
 * credentials keep its values, and result receives the resumed value.
 */
package app.kiosk;

import app.provisioning.AccountProfile;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import pro.peldefen.kalselptt.ui.MasukActivity;

/** Keadaan tersimpan untuk langkah masuk yang bisa ditangguhkan di {@link MasukActivity}. */
public final class LoginContinuation extends ContinuationImpl {
    public MasukActivity savedActivity;
    public AccountProfile credentials;
    public Object result;
    public int label;
    public final MasukActivity activity;

    public LoginContinuation(MasukActivity masukActivity, Continuation<Object> continuation) {
        super(continuation);
        this.activity = masukActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the label as a resumption; handleLoginResult then gets null
        // credentials and takes its state from this object.
        this.label |= Integer.MIN_VALUE;
        return MasukActivity.handleLoginResult(this.activity, null, this);
    }
}
