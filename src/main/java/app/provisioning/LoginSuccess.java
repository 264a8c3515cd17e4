/*
 * LoginResult case for a successful login, holding the token and whether this was the first login.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class LoginSuccess implements LoginResult {
    public final boolean firstLogin;
    public final String token;

    public LoginSuccess(String token, boolean firstLogin) {
        this.token = token;
        this.firstLogin = firstLogin;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.LoginSuccess)) {
            return false;
        }
        app.provisioning.LoginSuccess loginSuccess = (app.provisioning.LoginSuccess) obj;
        return Intrinsics.areEqual(this.token, loginSuccess.token) && this.firstLogin == loginSuccess.firstLogin;
    }

    @Override
    public final int hashCode() {
        // Uses the Boolean.hashCode constants, 1231 for true and 1237 for false; a token hash of
        // 10 with firstLogin true gives 310 + 1231 = 1541.
        return (this.token.hashCode() * 31) + (this.firstLogin ? 1231 : 1237);
    }

    @Override
    public final java.lang.String toString() {
        return "Masuk(token=" + this.token + ", pertama=" + this.firstLogin + ")";
    }
}
