/*
 * Redeems a license code for one device serial and model. It checks the code, applies the
 * provisioning JSON from a successful check under a derived profile name, and reports each outcome
 * to the listener. A separate background job, launched in the given scope with a RetryLoop, is
 * held in the volatile job field. startJob does nothing while a job is held, and cancelJob clears
 * the field so startJob can launch again.
 */
package app.provisioning;

public final class LicenseGate {
    public final String model;
    public final androidx.lifecycle.o_2 scope;
    public final java.lang.String serial;
    public final app.provisioning.PttEventHandler listener;
    public final app.provisioning.ProvisioningContinuation registrar;
    public final app.provisioning.LineJoiner verifier;
    public final app.provisioning.TemplateMapper licenseCheck;
    public volatile j1.c0_2 job;
    public final app.provisioning.RadioWakeLocks store;

    /**
     * Only the model is null-checked; the serial and every collaborator are stored as given.
     */
    public LicenseGate(androidx.lifecycle.o_2 scope, java.lang.String serial, java.lang.String model, app.provisioning.RadioWakeLocks store, app.provisioning.ProvisioningContinuation registrar, app.provisioning.TemplateMapper licenseCheck, app.provisioning.LineJoiner verifier, app.provisioning.PttEventHandler listener) {
        b1.j_2.e(model, "model");
        this.scope = scope;
        this.serial = serial;
        this.model = model;
        this.store = store;
        this.registrar = registrar;
        this.licenseCheck = licenseCheck;
        this.verifier = verifier;
        this.listener = listener;
    }

    /**
     * Calls a(null) on the held job, if there is one, then clears the field so a later startJob
     * can launch a new job.
     */
    public final void cancelJob() {
        j1.W_2 currentJob = this.job;
        if (currentJob != null) {
            currentJob.a(null);
        }
        this.job = null;
    }

    /**
     * Launches only when no job is held, and keeps the new job only if its b() returns true;
     * otherwise the field stays null and the next call tries again.
     */
    public final void startJob() {
        if (this.job == null) {
            j1.c0_2 launchedJob = j1.t_2.i(this.scope, null, new RetryLoop(this, null), 3);
            if (launchedJob.b()) {
                this.job = launchedJob;
            }
        }
    }

    /**
     * Returns true only when the license check gives SuccessState and provisioning then gives
     * ActiveState; each other known outcome is sent to the listener and returns false.
     */
    public final boolean redeemLicense(java.lang.String licenseCode) {
        app.provisioning.ProvisioningState response = (app.provisioning.ProvisioningState) this.licenseCheck.invoke(licenseCode);
        boolean failed = response instanceof app.provisioning.FailedState;
        app.provisioning.PttEventHandler pttEventHandler = this.listener;
        if (failed) {
            pttEventHandler.invoke(new app.provisioning.LicenseDenied(((app.provisioning.FailedState) response).reason));
            return false;
        }
        // A response that is neither FailedState nor SuccessState throws instead of returning.
        if (!(response instanceof app.provisioning.SuccessState)) {
            throw new A1.P_2();
        }
        app.provisioning.SuccessState LicenseRedeemed = (app.provisioning.SuccessState) response;
        java.lang.String provisioningJson = LicenseRedeemed.provisioningJson;
        // For a unitName of A1, the profile name becomes "lisensi A1".
        java.lang.String profileName = "lisensi " + LicenseRedeemed.unitName;
        app.provisioning.SessionState SessionState = (app.provisioning.SessionState) this.verifier.applyProvisioning(provisioningJson, profileName);
        if (SessionState instanceof app.provisioning.ActiveState) {
            pttEventHandler.invoke(new app.provisioning.ActiveUser(((app.provisioning.ActiveState) SessionState).username));
            return true;
        }
        if (SessionState instanceof app.provisioning.ValidationErrors) {
            pttEventHandler.invoke(new app.provisioning.InvalidConfig(((app.provisioning.ValidationErrors) SessionState).errors));
            return false;
        }
        // SaveFailedState is matched by equals against its single INSTANCE, and any other session
        // state throws.
        if (!SessionState.equals(SaveFailedState.INSTANCE)) {
            throw new A1.P_2();
        }
        pttEventHandler.invoke(SaveFailed.INSTANCE);
        return false;
    }
}
