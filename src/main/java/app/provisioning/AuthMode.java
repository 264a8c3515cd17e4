package app.provisioning;

/** identity.auth_mode: certificate (the default), password or none. */
public enum AuthMode {
    CERTIFICATE,
    PASSWORD,
    NONE
}
