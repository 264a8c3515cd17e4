/*
 * Value describing a server endpoint: host, port, a CA certificate as PEM text and a
 * hostname-verification flag. Equality and hashing cover all four fields.
 */
package app.provisioning;

import java.util.Objects;

public final class Server {
    public final String host;
    public final int port;
    public final String caCertificatePem;
    public final boolean verifyHostname;

    public Server(String host, int port, String caCertificatePem, boolean verifyHostname) {
        // Only host is null-checked here. caCertificatePem is accepted as given, yet hashCode
        // dereferences it.
        Objects.requireNonNull(host, "host");
        this.host = host;
        this.port = port;
        this.caCertificatePem = caCertificatePem;
        this.verifyHostname = verifyHostname;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof Server) == false) return false;
        Server o = (Server) other;
        if (!Objects.equals(this.host, o.host)) return false;
        if (this.port != o.port) return false;
        if (!Objects.equals(this.caCertificatePem, o.caCertificatePem)) return false;
        if (this.verifyHostname != o.verifyHostname) return false;
        return true;
    }

    public final int hashCode() {
        int result = this.host.hashCode();
        result = 31 * result + this.port;
        // Hashing therefore needs a non-null PEM string. ProvisioningConfig.summary reports a
        // blank PEM as not pinned.
        result = 31 * result + this.caCertificatePem.hashCode();
        return (31 * result) + (this.verifyHostname ? 1231 : 1237);
    }

    public final String toString() {
        // The whole PEM text is included, so this string can be long.
        return "Server(host=" + this.host + ", port=" + this.port + ", caCertificatePem=" + this.caCertificatePem + ", verifyHostname=" + this.verifyHostname + ')';
    }
}
