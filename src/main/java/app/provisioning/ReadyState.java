/*
 * Value pairing a full ProvisioningConfig with a resolved username string. It is compared and
 * hashed on both fields.
 */
package app.provisioning;

import app.license.AppUtils;

import java.util.Objects;

public final class ReadyState extends AppUtils {
    public final ProvisioningConfig config;
    public final String resolvedUsername;

    public ReadyState(ProvisioningConfig provisioningConfig, String resolvedUsername) {
        super(0);
        this.config = provisioningConfig;
        this.resolvedUsername = resolvedUsername;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof ReadyState) == false) return false;
        ReadyState o = (ReadyState) other;
        if (!Objects.equals(this.config, o.config)) return false;
        if (!Objects.equals(this.resolvedUsername, o.resolvedUsername)) return false;
        return true;
    }

    public final int hashCode() {
        // Both fields are dereferenced, so hashing needs them non-null. The result is 31 * config
        // hash + username hash; for example, hashes 3 and 4 give 97.
        int result = this.config.hashCode();
        return (31 * result) + this.resolvedUsername.hashCode();
    }

    public final String toString() {
        return "Ready(config=" + this.config + ", resolvedUsername=" + this.resolvedUsername + ')';
    }
}
