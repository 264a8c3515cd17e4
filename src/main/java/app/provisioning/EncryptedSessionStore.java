/*
 * Keeps one AccountProfile encrypted in a file under the app's files directory, and the mode
 * chooses which file. Saving turns the profile into JSON and encrypts it with AES-GCM, using a key
 * from the lazily built key provider. It then writes a temporary copy and renames it over the real
 * file. Loading runs these steps in reverse. Load failures come back as null and save failures as
 * false.
 */
package app.provisioning;

import android.content.Context;
import android.os.Build;

import app.license.AppUtils;
import app.logging.FileLogger;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class EncryptedSessionStore {
    public final int mode;
    public final Context context;
    /**
     * Built on the first getValue, so a key store is created only when a load or save reaches the
     * key step; each use casts its value to ProvisioningKeyStore.
     */
    public final Lazy keyProvider;

    /**
     * Only mode 1 gets RadioWakeLocks(2, this) as the lazy initializer; every other mode, 0
     * included, gets RadioWakeLocks(1, this).
     */
    public EncryptedSessionStore(Context context, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.context = context;
                this.keyProvider = LazyKt.lazy(new RadioWakeLocks(2, this));
                return;
            default:
                this.context = context;
                this.keyProvider = LazyKt.lazy(new RadioWakeLocks(1, this));
                return;
        }
    }

    /**
     * Mode 0 maps to provisioning.enc and every other mode, 1 included, maps to sesi-akun.enc.
     */
    public final File sessionFile() {
        switch (this.mode) {
            case 0:
                return new File(this.context.getFilesDir(), "provisioning.enc");
            default:
                return new File(this.context.getFilesDir(), "sesi-akun.enc");
        }
    }

    /**
     * Does nothing when the file is absent.
     */
    public final void deleteSession() {
        if (sessionFile().exists()) {
            sessionFile().delete();
        }
    }

    /**
     * An existing but zero-length file counts as no session, matching the early return in
     * loadSession.
     */
    public final boolean hasSession() {
        return sessionFile().exists() && sessionFile().length() > 0;
    }

    public final AccountProfile loadSession() {
        java.lang.Object result;
        // Absent and empty files both return null before any key is loaded.
        if (!sessionFile().exists() || sessionFile().length() == 0) {
            return null;
        }
        try {
            // Any Throwable here, whether from loading the key, reading the file or decrypting,
            // becomes a Result.Failure instead of escaping.
            result = AppUtils.decryptAesGcm(((ProvisioningKeyStore) this.keyProvider.getValue()).loadOrCreateKey(), FilesKt.readBytes(sessionFile()));
        } catch (java.lang.Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // A Result.Failure result is mapped to null before the byte[] cast below.
        if (result instanceof kotlin.Result.Failure) {
            result = null;
        }
        byte[] decrypted = (byte[]) result;
        if (decrypted == null) {
            return null;
        }
        // A malformed document, or a missing nama, alamat or token key that makes getString throw,
        // also ends as null through the same Failure check.
        try {
            Charset charset = Charsets.UTF_8;
            JSONObject json = new JSONObject(new java.lang.String(decrypted, charset));
            java.lang.String name = json.getString("nama");
            Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
            java.lang.String address = json.getString("alamat");
            Intrinsics.checkNotNullExpressionValue(address, "getString(...)");
            java.lang.String token = json.getString("token");
            Intrinsics.checkNotNullExpressionValue(token, "getString(...)");
            result = new AccountProfile(name, address, token);
        } catch (java.lang.Throwable e) {
            result = ResultKt.createFailure(e);
        }
        if (result instanceof kotlin.Result.Failure) {
            result = null;
        }
        return (AccountProfile) result;
    }

    public final boolean saveSession(AccountProfile profile) {
        try {
            // Writes the same three keys that loadSession reads back, so the two methods must use
            // matching key names.
            java.lang.String string = new JSONObject().put("nama", profile.name).put("alamat", profile.address).put("token", profile.token).toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            Charset charset = Charsets.UTF_8;
            byte[] bytes = string.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] encryptAesGcm = AppUtils.encryptAesGcm(((ProvisioningKeyStore) this.keyProvider.getValue()).loadOrCreateKey(), bytes, Build.VERSION.SDK_INT);
            // Write to a temporary file first, then rename it over the real one.
            File file = new File(sessionFile().getParentFile(), sessionFile().getName() + ".tmp");
            FilesKt.writeBytes(file, encryptAesGcm);
            // Returns the result of renameTo, so false can also mean the encrypted copy was
            // written but did not replace the session file.
            return file.renameTo(sessionFile());
        } catch (java.lang.Throwable e) {
            // Any Throwable, a null profile included, is logged with its message, or with its
            // class name when the message is null, and reported as false.
            java.lang.String message = e.getMessage();
            if (message == null) {
                message = e.getClass().getSimpleName();
            }
            FileLogger.error("Akun", "Sesi akun gagal disimpan: " + message);
            return false;
        }
    }
}
