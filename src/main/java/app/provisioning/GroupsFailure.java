/*
 * GroupsResult case carrying a non-null failure reason, compared and hashed by that reason.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class GroupsFailure implements GroupsResult {
    public final String reason;

    /**
     * A null reason fails the Kotlin null check before the field is set.
     */
    public GroupsFailure(String reason) {
        Intrinsics.checkNotNullParameter(reason, "alasan");
        this.reason = reason;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.GroupsFailure)) {
            return false;
        }
        app.provisioning.GroupsFailure groupsFailure = (app.provisioning.GroupsFailure) obj;
        return Intrinsics.areEqual(this.reason, groupsFailure.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        // LicenseFailure, ProvisionError and ProvisionFailure print the same Gagal text, so only
        // the class tells these types apart.
        return "Gagal(alasan=" + this.reason + ")";
    }
}
