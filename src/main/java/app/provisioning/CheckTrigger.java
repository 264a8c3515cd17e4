package app.provisioning;

/** What started a configuration check of the connection service. */
public enum CheckTrigger {
    BERKALA
}
