package app.provisioning;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pinned server certificate (mode 1), with a delegate that trusts nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinningTrustManagerTest {

    @Test
    public void acceptsThePinnedCertificateAndRejectsAnotherNamingItsHash() throws Exception {
        X509Certificate pinned = load("pin-a.pem");
        X509Certificate other = load("pin-b.pem");
        KeyStore empty = KeyStore.getInstance(KeyStore.getDefaultType());
        empty.load(null, null);
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(empty);
        PinningTrustManager manager = new PinningTrustManager(pinned, (X509TrustManager) factory.getTrustManagers()[0]);

        manager.checkServerTrusted(new X509Certificate[]{pinned}, "ECDHE_ECDSA");
        try {
            manager.checkServerTrusted(new X509Certificate[]{other}, "ECDHE_ECDSA");
            fail("another certificate was accepted");
        } catch (CertificateException e) {
            StringBuilder sha = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(other.getEncoded())) {
                sha.append(sha.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            assertTrue(e.getMessage(), e.getMessage().contains("subject=CN=ptt-b.test sha256=" + sha + " ("));
        }
    }

    private static X509Certificate load(String name) throws Exception {
        try (InputStream in = PinningTrustManagerTest.class.getResourceAsStream(name)) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }
}
