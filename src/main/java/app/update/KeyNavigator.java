package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.logging.FileLogger;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

/**
 * The app-update prompter behind the radio screens' overlay/banner and the kiosk's update dialog. It reads a small
 * JSON document ({"versionCode", "versionName", "url", "size", "notes"}) from the address in the setting
 * prefs "pembaruan" / "alamat"; blank (the default) means there is no update source and nothing is reported.
 * A newer versionCode than the installed one is offered as an ErrorEvent with a detail; confirming it asks the screen
 * to open the package url (OpenUrlEvent). The screens collect {@link #state}; {@link #uiState} tells a settings page
 * whether a check runs.
 */
public final class KeyNavigator {
    public static final String PREFS = "pembaruan";
    public static final String KEY_ADDRESS = "alamat";

    public final Context context;
    public final androidx.lifecycle.o_2 scope;
    /** The event the screen shows now; DisconnectedState when nothing. */
    public final m1.i state = new m1.i(DisconnectedState.INSTANCE);
    public final UiState uiState = new UiState();
    private volatile String offeredUrl;

    public KeyNavigator(Context context, androidx.lifecycle.o_2 scope) {
        this.context = context;
        this.scope = scope;
    }

    /** Holder of the settings-page flow. */
    public static final class UiState {
        public final m1.i flow = new m1.i(new ClickEvent(false, 0L));
    }

    /** The automatic check when a screen opens: reports only an offered update. */
    public void start() {
        launchCheck(false);
    }

    /** A check asked for by hand: also reports a failure, or that the app is up to date. */
    public void refresh() {
        launchCheck(true);
    }

    /** ENTER on the prompt: an offer turns into OpenUrlEvent, a notice is closed; false when there was nothing to confirm. */
    public boolean confirm() {
        Object now = state.getValue();
        String url = offeredUrl;
        if (now instanceof ErrorEvent && ((ErrorEvent) now).detail != null && url != null) {
            state.c(new OpenUrlEvent(url));
            return true;
        }
        if (now instanceof InfoEvent) {
            state.c(DisconnectedState.INSTANCE);
            return true;
        }
        return false;
    }

    /** The screen has handled the last event (e.g. opened the url): the prompt hides. */
    public void consumeEvent() {
        state.c(DisconnectedState.INSTANCE);
    }

    /** The dialog's positive button: confirm, else hide. */
    public void reset() {
        if (!confirm()) {
            consumeEvent();
        }
    }

    private void launchCheck(boolean manual) {
        String address = context.getSharedPreferences(PREFS, 0).getString(KEY_ADDRESS, "");
        if (address == null || address.trim().isEmpty()) {
            return;
        }
        j1.t_2.i(scope, Dispatchers.getIO(), (s, c) -> {
            check(address.trim(), manual);
            return Unit.INSTANCE;
        }, 2);
    }

    /** One check, blocking (runs on the IO dispatcher). */
    public void check(String address, boolean manual) {
        uiState.flow.c(new ClickEvent(true, ((ClickEvent) uiState.flow.getValue()).lastCheckMs));
        try {
            JSONObject doc = new JSONObject(fetch(address));
            long offered = doc.getLong("versionCode");
            if (offered > installedVersion()) {
                offeredUrl = doc.getString("url");
                state.c(new ErrorEvent(doc.optString("versionName", String.valueOf(offered)), doc.optString("notes", ""),
                        null, doc.optLong("size", 0L)));
            } else if (manual) {
                state.c(InfoEvent.INSTANCE);
            }
        } catch (Exception e) {
            FileLogger.warn("Pembaruan", "Pemeriksaan pembaruan gagal: " + e);
            if (manual) {
                state.c(new ErrorEvent(address, null, String.valueOf(e.getMessage()), 0L));
            }
        } finally {
            uiState.flow.c(new ClickEvent(false, System.currentTimeMillis()));
        }
    }

    private long installedVersion() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return info.getLongVersionCode();
    }

    private static String fetch(String address) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
