/*
 * Keeps the device's provisioning configuration. applyRaw parses raw configuration text. When the
 * text is valid, it encrypts it with AES-GCM under the key store's key, writes it to the session
 * file, and combines the config with device identifiers into a ReadyState. loadStored reverses
 * this by decrypting and re-parsing the file. current() returns cachedResult and calls loadStored
 * only while the cache is empty. loadFromInbox picks up a plaintext provisioning.json from the
 * app's external files directory and hands its text to applyRaw. applyRaw, and loadFromInbox
 * whenever it returns a state, write that state to cachedResult, so current() reports the latest
 * attempt.
 */
package app.provisioning;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.license.AppUtils;
import app.link.ProtocolException;
import app.logging.FileLogger;
import kotlin.io.FilesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

import javax.crypto.SecretKey;

/**
 * Manajer konfigurasi provisioning. Konfigurasi yang tervalidasi disimpan
 * terenkripsi di perangkat dan hasilnya di-cache.
 */
public final class ProvisioningManager {

    public final Context context;
    public final EncryptedSessionStore store;

    /**
     * Lazily filled cache of the last state; null means nothing has been loaded yet. volatile
     * makes a write on one thread visible to later reads of current() on another.
     */
    public volatile AppUtils cachedResult;

    public ProvisioningManager(Context context) {
        EncryptedSessionStore storeLocal = new EncryptedSessionStore(context, 0);
        this.context = context;
        this.store = storeLocal;
    }

    public final AppUtils loadStored() {
        EncryptedSessionStore store = this.store;
        String data = null;
        // A missing or zero-length session file means not provisioned, and no key is touched.
        if (store.sessionFile().exists() && store.sessionFile().length() > 0) {
            Object decrypted;
            try {
                // Any failure, including a decryption error from a wrong key or a changed file,
                // becomes a Result failure. That yields null data and NotProvisioned rather than
                // an exception.
                decrypted = AppUtils.decryptAesGcm(((ProvisioningKeyStore) store.keyProvider.getValue()).loadOrCreateKey(), FilesKt.readBytes(store.sessionFile()));
            } catch (Throwable th) {
                decrypted = ResultKt.createFailure(th);
            }
            byte[] bytes = (byte[]) (decrypted instanceof Failure ? null : decrypted);
            data = bytes != null ? new String(bytes, Charsets.UTF_8) : null;
        }
        AppUtils status;
        if (data == null) {
            return NotProvisioned.instance;
        }

        AppUtils parseProvisioning = ProvisioningParser.parseProvisioning(data);
        if (parseProvisioning instanceof InvalidResult) {
            status = new InvalidState(((InvalidResult) parseProvisioning).errors);
        } else if (parseProvisioning instanceof ValidResult) {
            status = buildConfigWithDevice(((ValidResult) parseProvisioning).config);
        } else {
            // Only the two parse outcomes are handled; any other result raises ProtocolException.
            throw new ProtocolException();
        }

        return status;
    }

    public final ReadyState buildConfigWithDevice(ProvisioningConfig config) {
        List placeholders = TemplateUtil.SUPPORTED_PLACEHOLDERS;

        IdentityConfig type = config.identity;
        Object androidIdResult;
        try {
            // A failed lookup is captured as a Result failure and treated like a missing ID.
            androidIdResult = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        } catch (Throwable th) {
            androidIdResult = ResultKt.createFailure(th);
        }
        if (androidIdResult instanceof Failure) {
            androidIdResult = null;
        }
        String androidId = (String) androidIdResult;
        String model = "UNKNOWN";
        String deviceId = "UNKNOWN";

        // A null or blank Android ID falls back to "UNKNOWN". Otherwise it is upper-cased with
        // Locale.ROOT so the result does not depend on the device language, e.g. "a1b2c3" becomes
        // "A1B2C3".
        if (androidId != null && !StringsKt.isBlank(androidId)) {
            String upperCase = androidId.toUpperCase(Locale.ROOT);

            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            deviceId = upperCase;
        }
        String buildModel = Build.MODEL;
        if (buildModel != null) {
            model = buildModel;
        }
        // The username comes from the identity template filled with the device ID and model, so
        // the same stored config can yield different usernames on different devices.
        String fillTemplate = TemplateUtil.fillTemplate(type.usernameTemplate, deviceId, model);

        return new ReadyState(config, fillTemplate);
    }

    public final AppUtils current() {
        AppUtils status = this.cachedResult;
        // Not synchronized, so two threads that both find the cache empty can each run loadStored.
        if (status == null) {
            status = loadStored();
            this.cachedResult = status;
        }
        return status;
    }

    public final AppUtils applyRaw(String raw, String origin) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        Intrinsics.checkNotNullParameter(origin, "asal");
        AppUtils status = ProvisioningParser.parseProvisioning(raw);
        AppUtils newState;

        // Starts true; only the catch block or a false rename result can clear it.
        boolean saved = true;
        if (status instanceof InvalidResult) {
            InvalidResult result = (InvalidResult) status;
            // Rejected input is only logged and cached. Nothing is written, so a config already on
            // disk stays there, but current() returns this InvalidState until the cache is
            // overwritten.
            FileLogger.error("Provisioning", "Provisioning dari " + origin + " ditolak: " + result.errors.size() + " kesalahan.");
            for (String errorMsg : (List<String>) result.errors) {
                FileLogger.error("Provisioning", "  - " + errorMsg);
            }

            newState = new InvalidState(result.errors);
            this.cachedResult = newState;
            return newState;
        } else {
            if (status instanceof ValidResult) {
                EncryptedSessionStore store = this.store;
                try {
                    // The raw text, not the parsed config, is what gets encrypted, so loadStored
                    // parses it again later.
                    SecretKey loadOrCreateKey = ((ProvisioningKeyStore) store.keyProvider.getValue()).loadOrCreateKey();
                    Charset utf8 = Charsets.UTF_8;
                    byte[] bytes = raw.getBytes(utf8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    byte[] encryptAesGcm = AppUtils.encryptAesGcm(loadOrCreateKey, bytes, Build.VERSION.SDK_INT);
                    // Tulis ke file sementara lalu ganti nama agar penyimpanan atomik
                    File tmp = new File(store.sessionFile().getParentFile(), store.sessionFile().getName() + ".tmp");

                    FilesKt.writeBytes(tmp, encryptAesGcm);
                    // The temp file sits beside the session file, so the rename stays within one
                    // directory. A false return counts as a failed save even though nothing was
                    // thrown.
                    saved = tmp.renameTo(store.sessionFile());
                } catch (Throwable th) {
                    // An exception without a message is logged by its simple class name, e.g.
                    // "IOException".
                    String message = th.getMessage();
                    if (message == null) {
                        message = th.getClass().getSimpleName();
                    }
                    FileLogger.error("Provisioning", "Provisioning gagal disimpan terenkripsi: ".concat(message));
                    saved = false;
                }

                // The new config is applied and cached only after a successful write. On failure,
                // the caller gets an InvalidState with one fixed message.
                if (saved) {
                    ValidResult result2 = (ValidResult) status;
                    FileLogger.info("Provisioning", "Provisioning dari " + origin + " diterima: " + result2.config.summary());
                    newState = buildConfigWithDevice(result2.config);

                    this.cachedResult = newState;
                    return newState;
                }
                FileLogger.error("Provisioning", "Gagal menyimpan provisioning terenkripsi.");
                List errors = CollectionsKt.listOf("Gagal menyimpan konfigurasi terenkripsi ke perangkat.");
                InvalidState state = new InvalidState(errors);
                this.cachedResult = state;
                return state;
            } else {
                throw new ProtocolException();
            }
        }
    }

    public final AppUtils loadFromInbox() {
        // getExternalFilesDir returns null when shared storage is unavailable. That case, like a
        // missing file, returns null and leaves the cache unchanged.
        File externalDir = this.context.getExternalFilesDir(null);
        File inboxFile = externalDir != null ? new File(externalDir, "provisioning.json") : null;

        if (inboxFile == null || !inboxFile.exists()) {
            return null;
        }
        FileLogger.info("Provisioning", "File provisioning inbox ditemukan, memproses...");
        Object readResult;
        try {
            readResult = FilesKt.readText(inboxFile, Charsets.UTF_8);
        } catch (Throwable th) {
            readResult = ResultKt.createFailure(th);
        }

        // A read failure becomes null content, which is handled only after the delete below.
        String content = (String) (readResult instanceof Failure ? null : readResult);
        Object deleteResult;
        try {
            // The plaintext file is deleted before its content is parsed, whether or not it could
            // be read and whether or not it turns out valid.
            deleteResult = Boolean.valueOf(inboxFile.delete());
        } catch (Throwable th2) {
            deleteResult = ResultKt.createFailure(th2);
        }
        Boolean deleted = (Boolean) (deleteResult instanceof Failure ? Boolean.FALSE : deleteResult);

        // A failed delete is only logged as a warning with the file's path; processing continues.
        if (!deleted) {
            FileLogger.warn("Provisioning", "File provisioning polos GAGAL dihapus. Hapus manual: " + inboxFile.getAbsolutePath());
        }
        if (content == null) {
            AppUtils status = new InvalidState(CollectionsKt.listOf("File provisioning inbox tidak bisa dibaca."));

            this.cachedResult = status;
            return status;
        }
        // applyRaw decides the resulting state, valid or invalid, and updates the cache.
        return applyRaw(content, "inbox ADB");
    }
}
