package app.provisioning;

import app.license.AppUtils;

/**
 * Applies a provisioning document that came with a licence through the manager (validated, stored
 * encrypted, cached) and tells how it went: ActiveState, ValidationErrors or SaveFailedState.
 */
public final class LineJoiner {
    public final ProvisioningManager manager;

    public LineJoiner(ProvisioningManager manager) {
        this.manager = manager;
    }

    public final SessionState applyProvisioning(String json, String origin) {
        AppUtils result = this.manager.applyRaw(json, origin);
        if (result instanceof ReadyState) {
            return new ActiveState(((ReadyState) result).resolvedUsername);
        }
        // applyRaw gives InvalidState both for a rejected document and for a failed save; only a
        // document that parses cleanly can have failed to save.
        if (ProvisioningParser.parseProvisioning(json) instanceof ValidResult) {
            return SaveFailedState.INSTANCE;
        }
        return new ValidationErrors(((InvalidState) result).errors);
    }
}
