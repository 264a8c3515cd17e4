package app.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account session in sesi-akun.enc. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptedSessionStoreTest {

    @Test
    public void accountSessionRoundTripsEncrypted() throws Exception {
        host.AndroidKeyStoreStandIn.install();
        Context context = RuntimeEnvironment.getApplication();
        AccountProfile profile = new AccountProfile("Pos 3", "http://127.0.0.1:8080", "token-rahasia");

        assertTrue(new EncryptedSessionStore(context, 1).saveSession(profile));

        EncryptedSessionStore store = new EncryptedSessionStore(context, 1);
        assertTrue(store.hasSession());
        assertEquals(profile, store.loadSession());
        byte[] stored = Files.readAllBytes(new File(context.getFilesDir(), "sesi-akun.enc").toPath());
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("token-rahasia"));
    }
}
