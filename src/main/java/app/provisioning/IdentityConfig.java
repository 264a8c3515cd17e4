/*
 * Immutable value holder for identity settings: a username template, an auth mode, a client
 * certificate as base64 P12 text with a reference for its password, and an optional server
 * password, with value equality over all five.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

/** Pengaturan identitas: template username, mode auth, sertifikat klien dan sandi server. */
public final class IdentityConfig {
    public final String usernameTemplate;
    public final AuthMode authMode;
    public final String clientCertificateP12Base64;
    public final String clientCertificatePasswordRef;
    public final String serverPassword;

    public IdentityConfig(String usernameTemplate, AuthMode cara, String sertifikatKlienP12, String sandiSertifikatKlienRef, String sandiServer) {
        // Only usernameTemplate is null-checked. hashCode dereferences authMode, the certificate
        // and the password reference, so those must be non-null for hashing; serverPassword alone
        // may be null.
        Intrinsics.checkNotNullParameter(usernameTemplate, "usernameTemplate");
        this.usernameTemplate = usernameTemplate;
        this.authMode = cara;
        this.clientCertificateP12Base64 = sertifikatKlienP12;
        this.clientCertificatePasswordRef = sandiSertifikatKlienRef;
        this.serverPassword = sandiServer;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IdentityConfig)) return false;
        IdentityConfig other = (IdentityConfig) o;
        if (!Intrinsics.areEqual(this.usernameTemplate, other.usernameTemplate)) return false;
        if (this.authMode != other.authMode) return false;
        if (!Intrinsics.areEqual(this.clientCertificateP12Base64, other.clientCertificateP12Base64)) return false;
        if (!Intrinsics.areEqual(this.clientCertificatePasswordRef, other.clientCertificatePasswordRef)) return false;
        // serverPassword is compared null-safely, so two nulls are equal, which matches its null
        // handling in hashCode.
        if (!Intrinsics.areEqual(this.serverPassword, other.serverPassword)) return false;
        return true;
    }

    public int hashCode() {
        // The hash folds in usernameTemplate, authMode, certificate, password reference and then
        // server password (0 when null), which are the five fields equals checks.
        return (this.serverPassword == null ? 0 : this.serverPassword.hashCode()) + (((this.authMode.hashCode() + (this.usernameTemplate.hashCode() * 31)) * 31 + this.clientCertificateP12Base64.hashCode()) * 31 + this.clientCertificatePasswordRef.hashCode()) * 31;
    }

    public String toString() {
        return new StringBuilder("Identity(usernameTemplate=").append(this.usernameTemplate).append(", authMode=").append(this.authMode).append(", clientCertificateP12Base64=").append(this.clientCertificateP12Base64).append(", clientCertificatePasswordRef=").append(this.clientCertificatePasswordRef).append(", serverPassword=").append(this.serverPassword).append(")").toString();
    }
}
