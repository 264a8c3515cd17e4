/*
 * Records a Bluetooth earpiece's address and name in the store's alamat and nama lists, logs when
 * either is new, and then posts SwitchRunnable(12) to the SCO controller's main handler if one is
 * set. The address is normalized and the name trimmed first, and a value that ends up null is not
 * written. Reading both lists and writing them back happen under the store's lock, so callers that
 * synchronize on the same store never interleave their updates.
 */
package app.connection.internal;

import android.content.SharedPreferences;

import java.util.List;

import app.logging.FileLogger;
import app.provisioning.LinePrefsStore;
import audio2.BluetoothAddresses;
import audio2.ScoController;
import pro.peldefen.kalselptt.connection.ConnectionService;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;

public final class RememberEarpieceAction extends Lambda<Object> implements a1.p_2 {
    public final LinePrefsStore preferences;
    public final ConnectionService connectionService;

    public RememberEarpieceAction(LinePrefsStore preferences, ConnectionService service) {
        super(2);
        this.preferences = preferences;
        this.connectionService = service;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        boolean changed;
        String address = (String) obj;
        String name = (String) obj2;
        LinePrefsStore preferences = this.preferences;
        String normalizedAddress = BluetoothAddresses.normalizeAddress(address);
        String trimmedName;
        // A null name, or one whose trim result is empty, counts as no name.
        if (name == null || (trimmedName = StringsKt.trim(name).toString()) == null || trimmedName.length() <= 0) {
            trimmedName = null;
        }
        changed = false;
        // With neither value present the store is not touched, changed stays false, and only the
        // controller post below runs.
        if (normalizedAddress != null || trimmedName != null) {
            synchronized (preferences) {
                List addresses = preferences.getLines("alamat");
                List names = preferences.getLines("nama");
                // changed is true when at least one present value is missing from its stored list;
                // a known address with a new name still counts.
                if ((normalizedAddress != null && !addresses.contains(normalizedAddress))
                        || (trimmedName != null && !names.contains(trimmedName))) {
                    changed = true;
                }
                SharedPreferences.Editor editor = preferences.prefs.edit();
                if (normalizedAddress != null) {
                    // The list from filterAddresses is stored as one string joined by newlines; a
                    // limit of -1 means no truncation, so the ... marker is never added.
                    editor.putString("alamat", CollectionsKt.joinToString(BluetoothAddresses.filterAddresses(normalizedAddress, addresses), "\n", "", "", -1, "...", null));
                }
                if (trimmedName != null) {
                    editor.putString("nama", CollectionsKt.joinToString(BluetoothAddresses.filterAddresses(trimmedName, names), "\n", "", "", -1, "...", null));
                }
                editor.apply();
            }
        }
        if (changed) {
            FileLogger.info("Connection",
                    "Earpiece PTT baru diingat (" + (name == null ? "tanpa nama" : name) + "); jalur Bluetooth-nya diperiksa lagi.");
        }
        ScoController controller = this.connectionService.jalurSco;
        if (controller != null) {
            controller.mainHandler.post(new tasks.SwitchRunnable(12, controller));
        }
        return Unit.INSTANCE;
    }
}
