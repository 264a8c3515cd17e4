/*
 * Captures address, port, username, password and token as strings and passes them in that order to
 * AppUtils.activateDevice when the body runs. b copies all five values into a new instance for a
 * fresh completion, and d runs that copy's e with Unit.
 */
package app.connection.internal;

import app.license.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;

/** Menjalankan AppUtils.activateDevice di dalam coroutine. */
public final class FetchChannelsCoroutine extends T0.g_2 implements a1.p_2 {
    public final String address;
    public final String port;
    public final String username;
    public final String password;
    public final String token;

    public FetchChannelsCoroutine(String address, String port, String username, String password, String token, R0.d_2 completion) {
        super(2, completion);
        this.address = address;
        this.port = port;
        this.username = username;
        this.password = password;
        this.token = token;
    }

    @Override
    public final R0.d_2 b(R0.d_2 completion, Object obj) {
        return new FetchChannelsCoroutine(this.address, this.port, this.username, this.password, this.token, completion);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((FetchChannelsCoroutine) b((R0.d_2) obj2, (j1.r_2) obj)).e(Unit.INSTANCE);
    }

    @Override
    public final Object e(Object obj) {
        S0.a_2 suspended = S0.a_2.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, before any call is made.
        ResultKt.throwOnFailure(obj);
        // activateDevice's return value is returned unchanged as the body's result.
        return AppUtils.activateDevice(this.address, this.port, this.username, this.password, this.token);
    }
}
