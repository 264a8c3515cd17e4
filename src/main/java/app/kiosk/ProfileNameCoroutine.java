/*
 * Sends a new profile name for this unit to the server and maps the HTTP reply to a
 * ProvisionFailure, ProvisionRejected or ProvisionApproved. The account profile supplies the base
 * address, account name and token, and the device code and new profile name travel with them in
 * one JSON body. b makes a fresh instance bound to a continuation, d runs it, and e does the
 * request and the mapping.
 */
package app.kiosk;

import org.json.JSONObject;

import app.net.HttpResponse;
import app.license.AppUtils;
import app.provisioning.AccountProfile;
import app.provisioning.ProvisionApproved;
import app.provisioning.ProvisionFailure;
import app.provisioning.ProvisionRejected;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Sends a new profile name for this unit to the dashboard and maps the reply to a result.
 */
public final class ProfileNameCoroutine extends T0.g_2 implements a1.p_2 {
    public final AccountProfile config;
    public final String deviceCode;
    public final String profileName;

    public ProfileNameCoroutine(AccountProfile accountProfile, String str, String str2, R0.d_2 continuation) {
        super(2, continuation);
        this.config = accountProfile;
        this.deviceCode = str;
        this.profileName = str2;
    }

    @Override
    public final R0.d_2 b(R0.d_2 continuation, Object obj) {
        // The copy keeps all three values, so each run gets its own coroutine object.
        return new ProfileNameCoroutine(config, deviceCode, profileName, continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        // d takes the scope first and the continuation second, then starts e with Unit as the
        // resumed value.
        return ((ProfileNameCoroutine) b((R0.d_2) obj2, (j1.r_2) obj)).e(Unit.INSTANCE);
    }

    @Override
    public final Object e(Object obj) {
        try {
            HttpResponse response;
            ResultKt.throwOnFailure(obj);
            AccountProfile cfg = config;
            String str = deviceCode;
            String str2 = profileName;
            Intrinsics.checkNotNullParameter(str2, "namaProfil");
            // Both the account name and the profile name are trimmed before sending, so " Pos 1 "
            // goes out as "Pos 1".
            response = AppUtils.postJson(cfg.address.concat("/api/unit/nama-profil"), new JSONObject().put("nama", StringsKt.trim(cfg.name).toString()).put("token", cfg.token).put("kodePerangkat", str).put("namaProfil", StringsKt.trim(str2).toString()));

            Object provisionResult;
            String error = (String) response.error;
            // A transport error takes priority over any status code.
            if (error != null) {
                provisionResult = new ProvisionFailure(error);
            } else {
                int i = response.code;
                // Any 4xx, such as 409, becomes ProvisionRejected. errorMessage receives a
                // fallback text for when the reply carries no message.
                if (400 <= i && i < 500) {
                    provisionResult = new ProvisionRejected(response.errorMessage("Dashboard menolak nama itu."));
                } else if (200 <= i && i < 300) {
                    JSONObject jsonObject = (JSONObject) response.body;
                    JSONObject optJSONObject = jsonObject != null ? jsonObject.optJSONObject("konfigurasi") : null;
                    String optString = jsonObject != null ? jsonObject.optString("namaProfil") : null;
                    if (optString == null) {
                        optString = "";
                    }
                    // A 2xx counts as approved only with a "konfigurasi" object and a namaProfil
                    // for which StringsKt.isBlank is false. Otherwise it is a failure.
                    if (optJSONObject == null || StringsKt.isBlank(optString)) {
                        provisionResult = new ProvisionFailure("Dashboard tidak mengirimkan hasilnya.");
                    } else {
                        String jSONObject = optJSONObject.toString();
                        Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
                        provisionResult = new ProvisionApproved(optString, jSONObject);
                    }
                } else {
                    // Any status outside 2xx and 4xx is a failure. A 503, for example, uses
                    // "Dashboard menjawab 503." as the fallback text.
                    provisionResult = new ProvisionFailure(response.errorMessage("Dashboard menjawab " + i + "."));
                }
            }
            return provisionResult;
        } catch (Throwable thrown) {
            // Any throwable, including a JSONException from put, goes to the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
