/*
 * LicenseCheckResult case carrying the reason a license was denied, compared by that reason.
 */
package app.provisioning;

import app.util.HashUtil;
import kotlin.jvm.internal.Intrinsics;

public final class LicenseDenied implements LicenseCheckResult {
    public final String reason;

    /**
     * LicenseGate.redeemLicense passes in the reason from a FailedState; a null reason fails the
     * check here.
     */
    public LicenseDenied(java.lang.String reason) {
        Intrinsics.checkNotNullParameter(reason, "alasan");
        this.reason = reason;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.LicenseDenied)) {
            return false;
        }
        app.provisioning.LicenseDenied licenseDenied = (app.provisioning.LicenseDenied) obj;
        return Intrinsics.areEqual(this.reason, licenseDenied.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        // Hands the LisensiDitolak prefix, the reason and the closing parenthesis to
        // HashUtil.finishString, which builds the text.
        return HashUtil.finishString(new java.lang.StringBuilder("LisensiDitolak(alasan="), this.reason, ")");
    }
}
