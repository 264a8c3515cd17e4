/*
 * Runs the unit login request as a coroutine body and turns the reply into one result object. It
 * posts the trimmed full name, the password and the activity's device code as JSON to the base URL
 * plus "/api/unit/masuk". The response is then checked in this order: transport error, 401, any
 * other non-2xx code, and a missing or blank token. Only a 2xx reply with a non-blank token yields
 * LoginSuccess, carrying the body's "pertama" flag, which is false when absent.
 */
package app.kiosk;

import app.provisioning.LicenseFailure;
import app.provisioning.LicenseRejected;
import app.provisioning.LoginSuccess;
import app.net.HttpResponse;
import app.license.AppUtils;

import org.json.JSONObject;

import pro.peldefen.kalselptt.ui.MasukActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class LoginCoroutine extends T0.g_2 implements a1.p_2 {
    public final String baseUrl;

    public final String fullName;

    public final String password;

    public final MasukActivity activity;


public LoginCoroutine(R0.d_2 completion, String baseUrl, String fullName, String password, MasukActivity activity) {
        super(2, completion);
        this.baseUrl = baseUrl;
        this.fullName = fullName;
        this.password = password;
        this.activity = activity;
}

@Override
public final R0.d_2 b(R0.d_2 create, Object value) {
        // b builds a fresh copy with the same captured arguments bound to a new completion, and d
        // runs that copy's e with Unit, so each invocation starts from a new instance.
        return new LoginCoroutine(create, baseUrl, fullName, password, activity);
        }


@Override
public final Object d(Object p1, Object p2) {
        return ((LoginCoroutine) b((R0.d_2) p2, (j1.r_2) p1)).e(Unit.INSTANCE);
        }


@Override
public final Object e(Object $result) {
    try {
        ResultKt.throwOnFailure($result);
        String kode = (String) activity.deviceCode.getValue();
        String base = baseUrl;
        String nama2 = this.fullName;
        String sandi = this.password;
        HttpResponse httpResponse = AppUtils.postJson(base.concat("/api/unit/masuk"), new JSONObject().put("nama", StringsKt.trim(nama2).toString()).
            put("sandi", sandi).put("kodePerangkat", kode));
        String kesalahan = (String) httpResponse.error;
        if (kesalahan != null) {
            return new LicenseFailure(kesalahan);
        }
        int kode2 = httpResponse.code;
        if (kode2 == 401) {
            return new LicenseRejected(httpResponse.errorMessage("Nama pengguna atau sandi salah."));
        }
        if (!(200 <= kode2 && kode2 < 300)) {
            // For example, a 503 reply passes "Dashboard menjawab 503." to errorMessage.
            return new LicenseFailure(httpResponse.errorMessage("Dashboard menjawab " + kode2 + "."));
        }
        JSONObject body = (JSONObject) httpResponse.body;
        // A null body leaves token as "" and ends in the no-token failure below.
        String token = body == null ? null : body.optString("token");
        if (token == null) {
            token = "";
        }
        if (StringsKt.isBlank(token)) {
            return new LicenseFailure("Dashboard tidak mengirimkan token.");
        }
        return new LoginSuccess(token, body == null ? false : body.optBoolean("pertama", false));
    } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
    }
}

// Rethrows checked exceptions unchanged without declaring them.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
}
}
