/*
 * X509TrustManager with two modes, chosen by the constructor. Mode 0 chains two trust managers:
 * the delegate decides first, the second is asked only when the delegate rejects, and the accepted
 * issuers are the union of both. Mode 1 pins one server certificate: a leaf equal to it byte for
 * byte is accepted outright, any other leaf must pass the delegate, and client certificates are
 * always refused.
 */
package app.provisioning;

import app.connection.internal.LogAndFormatFunction;

import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.X509TrustManager;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PinningTrustManager implements X509TrustManager {
    public final int mode;
    public final X509TrustManager delegate;
    // mode 0: X509TrustManager cadangan; mode 1: sertifikat server yang dipaku
    public final Object pinnedCertificate;

    /**
     * The first argument becomes the delegate that is asked first, and the second becomes the
     * fallback stored in pinnedCertificate.
     */
    public PinningTrustManager(X509TrustManager fabrikKepercayaan, X509TrustManager percayaTerpancang) {
        this.mode = 0;
        this.delegate = fabrikKepercayaan;
        this.pinnedCertificate = percayaTerpancang;
    }

    /**
     * Mode 1 keeps the pinned certificate and a delegate that is consulted only when the server's
     * leaf differs from the pin.
     */
    public PinningTrustManager(X509Certificate x509Certificate, X509TrustManager x509TrustManager) {
        this.mode = 1;
        this.pinnedCertificate = x509Certificate;
        this.delegate = x509TrustManager;
    }

    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            switch (this.mode) {
                case 0:
                    Intrinsics.checkNotNullParameter(chain, "chain");
                    Intrinsics.checkNotNullParameter(authType, "authType");
                    try {
                        // If the delegate accepts the chain, the fallback is never consulted.
                        this.delegate.checkServerTrusted(chain, authType);
                    } catch (CertificateException e) {
                        try {
                            ((X509TrustManager) pinnedCertificate).checkServerTrusted(chain, authType);
                        } catch (CertificateException ignored) {
                            // When both reject, the delegate's exception is rethrown and the
                            // fallback's is dropped, so the error always describes the delegate's
                            // verdict.
                            throw e;
                        }
                    }
                    return;
                default:
                    Intrinsics.checkNotNullParameter(chain, "chain");
                    Intrinsics.checkNotNullParameter(authType, "authType");
                    // An empty chain is refused before chain[0] is read.
                    if (chain.length == 0) {
                        throw new CertificateException("server tidak mengirim sertifikat");
                    }
                    X509Certificate x509Certificate = chain[0];
                    // Only the leaf is compared, on its full DER encoding. When it matches, the
                    // intermediate certificates and the delegate are not consulted.
                    if (!Arrays.equals(x509Certificate.getEncoded(), ((X509Certificate) pinnedCertificate).getEncoded())) {
                        try {
                            // A leaf that differs from the pin is still accepted if the delegate
                            // trusts the chain.
                            this.delegate.checkServerTrusted(chain, authType);
                        } catch (CertificateException e2) {
                            String sandi = x509Certificate.getSubjectX500Principal().getName();
                            // The error message carries the leaf's subject, its SHA-256 over the
                            // DER encoding joined with colons through
                            // LogAndFormatFunction.FORMAT_HEX, and the delegate's message in
                            // parentheses.
                            byte[] digest = MessageDigest.getInstance("SHA-256").digest(x509Certificate.getEncoded());
                            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                            String sha = ArraysKt.joinToString(digest, ":", "", "", -1, "...", (Function1) LogAndFormatFunction.FORMAT_HEX);
                            String string = e2.getMessage();
                            StringBuilder stringBuilder = new StringBuilder("Sertifikat server tidak cocok dengan yang dipaku. subject=");
                            stringBuilder.append(sandi).append(" sha256=").append(sha).append(" (").append(string).append(")");
                            throw new CertificateException(stringBuilder.toString());
                        }
                    }
                    return;
            }
        } catch (Throwable t) {
            // CertificateException passes through unchanged, and checked exceptions such as
            // NoSuchAlgorithmException from getInstance escape without being wrapped.
            throw sneakyThrow(t);
        }
    }

    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        switch (this.mode) {
            default:
                Intrinsics.checkNotNullParameter(chain, "chain");
                Intrinsics.checkNotNullParameter(authType, "authType");
                // Mode 1 serves only as a server-side check, so every client chain is refused once
                // the null checks pass.
                throw new CertificateException("bukan server");
            case 0:
                Intrinsics.checkNotNullParameter(chain, "chain");
                Intrinsics.checkNotNullParameter(authType, "authType");
                // In mode 0, client checks go to the delegate alone, with no fallback.
                this.delegate.checkClientTrusted(chain, authType);
                return;
        }
    }

    public final X509Certificate[] getAcceptedIssuers() {
        switch (this.mode) {
            case 0:
                Object[] acceptedIssuers = this.delegate.getAcceptedIssuers();
                Intrinsics.checkNotNullExpressionValue(acceptedIssuers, "getAcceptedIssuers(...)");
                Object[] bersatu = (Object[]) ((X509TrustManager) pinnedCertificate).getAcceptedIssuers();
                Intrinsics.checkNotNullExpressionValue(bersatu, "getAcceptedIssuers(...)");
                int hasilKeberapasan = acceptedIssuers.length;
                int bersatuLength = bersatu.length;
                // Arrays.copyOf keeps the runtime type of the delegate's array, which is what lets
                // the cast to X509Certificate[] succeed. For example, 3 delegate issuers and 2
                // fallback issuers give 5 entries, with the delegate's first.
                Object[] result = Arrays.copyOf(acceptedIssuers, hasilKeberapasan + bersatuLength);
                System.arraycopy(bersatu, 0, result, hasilKeberapasan, bersatuLength);
                Intrinsics.checkNotNull(result);
                return (X509Certificate[]) result;
            default:
                // Mode 1 advertises only the pinned certificate.
                return new X509Certificate[]{(X509Certificate) pinnedCertificate};
        }
    }

    // melempar ulang exception (termasuk checked) tanpa dibungkus
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original Throwable, and the return type lets throw
        // sneakyThrow(t) end a branch.
        throw (T) thrown;
    }
}
