package app.logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Secrets never reach the log file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLoggerTest {

    @Test
    public void passwordAndPemBlockAreRedacted() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs");
        dir.mkdirs();
        FileLogger.logDir = dir;
        try {
            FileLogger.info("Uji", "masuk password=rahasia123 ke server");
            FileLogger.warn("Uji", "{\"server_password\":\"sandi-xyz\",\"host\":\"127.0.0.1\"}");
            FileLogger.error("Uji", "kunci -----BEGIN PRIVATE KEY-----\nMIIBVAIBADANBgkqhkiG9w0BAQEFAASCAT4wggE6\n-----END PRIVATE KEY----- selesai");
            FileLogger.writer.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } finally {
            FileLogger.logDir = null;
        }

        String log = new String(Files.readAllBytes(new File(dir, "kalselptt.log").toPath()), StandardCharsets.UTF_8);
        assertFalse(log, log.contains("rahasia123"));
        assertFalse(log, log.contains("sandi-xyz"));
        assertFalse(log, log.contains("MIIBVAIBADANBgkqhkiG9w0BAQEFAASCAT4wggE6"));
        assertTrue(log, log.contains("password=<DISENSOR>"));
        assertTrue(log, log.contains("\"server_password\":\"<DISENSOR>\""));
        assertTrue(log, log.contains("kunci <PEM-DISENSOR> selesai"));
        assertTrue(log, log.contains(" W/Uji: "));
    }
}
