/*
 * LicenseFetchResult case holding the reason a license fetch failed.
 */
package app.provisioning;

import app.util.HashUtil;
import kotlin.jvm.internal.Intrinsics;

public final class LicenseFetchFailure implements LicenseFetchResult {
    public final String reason;

    /**
     * Rejects a null reason at construction through the Kotlin parameter check.
     */
    public LicenseFetchFailure(String reason) {
        Intrinsics.checkNotNullParameter(reason, "alasan");
        this.reason = reason;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.LicenseFetchFailure)) {
            return false;
        }
        app.provisioning.LicenseFetchFailure licenseFetchFailure = (app.provisioning.LicenseFetchFailure) obj;
        return Intrinsics.areEqual(this.reason, licenseFetchFailure.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        // Passes the Gagal prefix, the reason and the closing parenthesis to
        // HashUtil.finishString, which builds the text.
        return HashUtil.finishString(new java.lang.StringBuilder("Gagal(alasan="), this.reason, ")");
    }
}
