/*
 * ProvisionUpdate case carrying newly received provisioning JSON, compared and hashed by that
 * string.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class ProvisionReceived implements ProvisionUpdate {
    public final String provisioningJson;

    /**
     * The JSON is stored as given, neither parsed nor null-checked.
     */
    public ProvisionReceived(String provisioningJson) {
        this.provisioningJson = provisioningJson;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.ProvisionReceived)) {
            return false;
        }
        app.provisioning.ProvisionReceived provisionReceived = (app.provisioning.ProvisionReceived) obj;
        return Intrinsics.areEqual(this.provisioningJson, provisionReceived.provisioningJson);
    }

    @Override
    public final int hashCode() {
        return this.provisioningJson.hashCode();
    }

    @Override
    public final String toString() {
        // Embeds the whole JSON text, so the output grows with the payload.
        return "Dapat(provisioningJson=" + this.provisioningJson + ")";
    }
}
