/*
 * ProvisionResult case holding a profile name together with the provisioning JSON approved for it.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class ProvisionApproved implements ProvisionResult {
    public final String profileName;
    public final String provisioningJson;

    /**
     * The profile name comes first and the JSON second; neither is checked for null.
     */
    public ProvisionApproved(String profileName, String provisioningJson) {
        this.profileName = profileName;
        this.provisioningJson = provisioningJson;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.ProvisionApproved)) {
            return false;
        }
        app.provisioning.ProvisionApproved provisionApproved = (app.provisioning.ProvisionApproved) obj;
        return Intrinsics.areEqual(this.profileName, provisionApproved.profileName) && Intrinsics.areEqual(this.provisioningJson, provisionApproved.provisioningJson);
    }

    @Override
    public final int hashCode() {
        // The profile name hash times 31, plus the JSON hash; hashes 3 and 5 give 93 + 5 = 98.
        return this.provisioningJson.hashCode() + (this.profileName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder("Berhasil(namaProfil=");
        sb.append(this.profileName);
        sb.append(", provisioningJson=");
        // Prints the whole JSON text, so the output grows with the payload.
        return sb.append(this.provisioningJson).append(")").toString();
    }
}
