/*
 * Carries an account profile plus a token and two JSON objects into a coroutine body whose result
 * is what AppUtils.fetchDeviceConfig returns. b builds a fresh copy with the same captured values
 * for a new completion, d runs that copy's e with Unit, and e makes the call with the account's
 * address, name and token followed by the captured token, payload and extras.
 */
package app.connection.internal;

import app.license.AppUtils;
import app.provisioning.AccountProfile;

import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AccountRefreshCoroutine extends T0.g_2 implements a1.p_2 {
    public final AccountProfile account;
    public final String token;
    public final JSONObject payload;
    public final JSONObject extras;

    public AccountRefreshCoroutine(AccountProfile account, String token, JSONObject payload, JSONObject extras, R0.d_2 completion) {
        super(2, completion);
        this.account = account;
        this.token = token;
        this.payload = payload;
        this.extras = extras;
    }

    @Override
    public final R0.d_2 b(R0.d_2 completion, Object obj) {
        return new AccountRefreshCoroutine(this.account, this.token, this.payload, this.extras, completion);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((AccountRefreshCoroutine) b((R0.d_2) obj2, (j1.r_2) obj)).e(Unit.INSTANCE);
    }

    @Override
    public final Object e(Object obj) {
        S0.a_2 suspended = S0.a_2.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed Result, so a failure stops the body before the
        // fetch call is made.
        ResultKt.throwOnFailure(obj);
        AccountProfile account = this.account;
        return AppUtils.fetchDeviceConfig(account.address, account.name, account.token, this.token, this.payload, this.extras);
    }
}
