package app.kiosk;

import app.provisioning.AccountProfile;
import app.license.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import pro.peldefen.kalselptt.ui.MasukActivity;

/** Langkah latar yang mengambil konfigurasi perangkat untuk akun yang sedang masuk. */
public final class LoginRequestSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountProfile credentials;
    public final MasukActivity activity;

    public LoginRequestSuspend(AccountProfile accountProfile, MasukActivity masukActivity, Continuation callback) {
        // 2 is the arity passed to the base class.
        super(2, callback);
        this.credentials = accountProfile;
        this.activity = masukActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation callback) {
        // Each run gets a fresh instance with the same profile and activity, and obj is ignored.
        return new LoginRequestSuspend(this.credentials, this.activity, callback);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 is the callback, and the receiver obj is dropped.
        return ((LoginRequestSuspend) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AccountProfile accountProfile = this.credentials;
        String address = accountProfile.address;
        String name = accountProfile.name;
        String token = accountProfile.token;
        // The device code is read when the step runs, not when it is created. The last two
        // arguments are always null.
        return AppUtils.fetchDeviceConfig(address, name, token, (String) this.activity.deviceCode.getValue(), null, null);
    }
}
