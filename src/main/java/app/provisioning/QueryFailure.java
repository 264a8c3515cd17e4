/*
 * LicenseCheckResult case for a failed query, carrying a required reason.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class QueryFailure implements LicenseCheckResult {
    public final String reason;

    public QueryFailure(String reason) {
        Intrinsics.checkNotNullParameter(reason, "alasan");
        this.reason = reason;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.QueryFailure)) {
            return false;
        }
        app.provisioning.QueryFailure queryFailure = (app.provisioning.QueryFailure) obj;
        return Intrinsics.areEqual(this.reason, queryFailure.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        // The GagalTanya label keeps its text apart from the plain Gagal that the other failure
        // types print.
        return "GagalTanya(alasan=" + this.reason + ")";
    }
}
