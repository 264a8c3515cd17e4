/*
 * Successful parse outcome wrapping a ProvisioningConfig. ProvisioningManager passes the config to
 * buildConfigWithDevice to produce a ReadyState. Equality and hash delegate to the config, so two
 * results are equal exactly when their configs are equal.
 */
package app.provisioning;

import app.license.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ValidResult extends AppUtils {
    public final ProvisioningConfig config;

    public ValidResult(final ProvisioningConfig provisioningConfig) {
        super(0);
        this.config = provisioningConfig;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ValidResult && Intrinsics.areEqual(this.config, ((ValidResult) other).config)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Requires a non-null config.
        return this.config.hashCode();
    }

    @Override
    public String toString() {
        return "Valid(config=" + this.config + ")";
    }
}
