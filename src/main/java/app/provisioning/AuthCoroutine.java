/*
 * Coroutine body that hands the endpoint URL, username, password and secret to
 * AppUtils.activateDevice and returns whatever that call returns, all in a single step.
 */
package app.provisioning;

import app.license.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AuthCoroutine extends T0.g_2 implements a1.p_2 {
    public final String endpointUrl;
    public final String username;
    public final String password;
    public final String secret;

    public AuthCoroutine(String endpointUrl, String username, String password, String secret, R0.d_2 completion) {
        super(2, completion);
        this.endpointUrl = endpointUrl;
        this.username = username;
        this.password = password;
        this.secret = secret;
    }

    @Override
    public final R0.d_2 b(R0.d_2 completion, Object value) {
        // Builds a fresh instance bound to the new completion with the same four inputs; the value
        // argument is ignored.
        return new AuthCoroutine(endpointUrl, username, password, secret, completion);
    }

    @Override
    public final Object d(Object scope, Object completion) {
        // Entry point taking scope and completion: it makes a fresh copy through b and runs e at
        // once with Unit as the resumed value.
        return ((AuthCoroutine) b((R0.d_2) completion, (j1.r_2) scope)).e(Unit.INSTANCE);
    }

    @Override
    public final Object e(Object result) {
        S0.a_2 suspended = S0.a_2.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before activation is attempted.
        ResultKt.throwOnFailure(result);
        final String ua = "";
        return AppUtils.activateDevice(endpointUrl, username, password, secret, ua);
    }
}
