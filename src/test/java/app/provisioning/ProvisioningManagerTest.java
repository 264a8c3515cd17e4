package app.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.license.AppUtils;

/** Import, validation and the encrypted store of the provisioning document. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProvisioningManagerTest {
    static final String VALID = "{\"schema_version\":1,\"server\":{\"host\":\"127.0.0.1\",\"port\":64738},"
            + "\"identity\":{\"username_template\":\"U-{DEVICE_SERIAL}-{DEVICE_MODEL}\",\"auth_mode\":\"none\"},"
            + "\"channel\":{\"auto_join_path\":\"Root/A\"}}";

    private Context context;

    @Before
    public void setUp() {
        host.AndroidKeyStoreStandIn.install();
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), "android_id", "a1b2c3");
    }

    @Test
    public void inboxDocumentIsStoredEncryptedAndLoadsAgain() throws Exception {
        File inbox = new File(context.getExternalFilesDir(null), "provisioning.json");
        Files.write(inbox.toPath(), VALID.getBytes(StandardCharsets.UTF_8));

        AppUtils state = new ProvisioningManager(context).loadFromInbox();

        assertTrue(state instanceof ReadyState);
        assertEquals("U-A1B2C3-robolectric", ((ReadyState) state).resolvedUsername);
        assertFalse(inbox.exists());
        byte[] stored = Files.readAllBytes(new File(context.getFilesDir(), "provisioning.enc").toPath());
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("Root/A"));
        assertEquals(state, new ProvisioningManager(context).current());
    }

    @Test
    public void rejectedDocumentListsEachErrorAndKeepsTheStoredConfig() {
        ProvisioningManager manager = new ProvisioningManager(context);
        AppUtils ready = manager.applyRaw(VALID, "uji");

        AppUtils rejected = manager.applyRaw(VALID.replace("\"port\":64738", "\"port\":0")
                .replace("Root/A", "Lain/A"), "uji");

        assertEquals(Arrays.asList("server.port harus antara 1 dan 65535, bukan 0.",
                "channel.auto_join_path harus dimulai dari 'Root' \u2014 itu nama channel akar di server."),
                ((InvalidState) rejected).errors);
        assertEquals(rejected, manager.current());
        assertEquals(ready, new ProvisioningManager(context).loadStored());
    }

    @Test
    public void expiredLicenceIsInvalid() {
        String expired = VALID.replace("\"schema_version\":1,", "\"schema_version\":1,\"lisensi\":{\"berlaku_sampai_ms\":43200000},");

        AppUtils state = new ProvisioningManager(context).applyRaw(expired, "uji");

        assertEquals(1, ((InvalidState) state).errors.size());
        assertTrue(((String) ((InvalidState) state).errors.get(0)).startsWith("Masa berlaku unit ini habis pada 1 Januari 1970"));
        assertEquals(NotProvisioned.instance, new ProvisioningManager(context).current());
    }
}
