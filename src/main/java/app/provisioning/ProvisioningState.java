package app.provisioning;

/** Root of what the licence check (TemplateMapper kind 0) makes of a licence text. */
public interface ProvisioningState {
}
