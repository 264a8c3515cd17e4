/*
 * Handles taps on the kiosk screen's buttons, with the action code fixed at construction picking
 * the branch. Codes 0 to 3 and any unlisted code switch pages, 4 counts taps toward the technician
 * menu, 5 flips between light and dark theme, and 6 restarts the LicenseGate job. Tap counting
 * keeps its state in the activity's pageIndex and lastTickTime, so every code-4 listener on one
 * activity shares one count.
 */
package app.kiosk;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

import app.logging.FileLogger;
import app.provisioning.LicenseGate;
import app.provisioning.ProvisioningManager;
import app.provisioning.ReadyState;
import app.license.AppUtils;
import compat.DialogParams;
import androidx.appcompat.app.AppCompatDelegate;
import dialogs.AlertDialogBuilder;
import kotlin.Lazy;
import kotlin.text.StringsKt;

import pro.peldefen.kalselptt.ui.KioskActivity;

/** Tombol layar kiosk; {@code action} memilih halaman atau aksi yang dijalankan. */
public final class KioskMenuClickListener implements View.OnClickListener {
    public final int action;
    public final KioskActivity activity;

    public KioskMenuClickListener(KioskActivity kioskActivity, int i) {
        this.action = i;
        this.activity = kioskActivity;
    }

    @Override
    public final void onClick(View view) {
        KioskActivity kioskActivity = this.activity;
        switch (this.action) {
            case 0:
                kioskActivity.switchPage(KioskScreen.GROUP);
                return;
            case 1:
                kioskActivity.switchPage(KioskScreen.USERS);
                return;
            case 2:
                kioskActivity.switchPage(KioskScreen.HISTORI);
                return;
            case 3:
                kioskActivity.switchPage(KioskScreen.SETTINGS);
                return;
            case 4:
                // Lima ketukan dalam 5 detik membuka menu teknisi.
                long currentTimeMillis = System.currentTimeMillis();
                // The window starts at the first tap of a burst, because lastTickTime moves only
                // after more than 5000 ms. Taps at 0, 1, 2, 3 and 4 s open the menu, while a tap
                // at 5.5 s after a burst begun at 0 restarts the count at 1.
                if (currentTimeMillis - kioskActivity.lastTickTime > 5000) {
                    kioskActivity.pageIndex = 0;
                    kioskActivity.lastTickTime = currentTimeMillis;
                }
                kioskActivity.pageIndex++;
                // After the fifth tap the count resets but lastTickTime does not, so further taps
                // inside the same window start again from 1.
                if (kioskActivity.pageIndex >= 5) {
                    kioskActivity.pageIndex = 0;
                    ProvisioningManager provisioningManager = kioskActivity.provisioning;
                    AppUtils status = provisioningManager.current();
                    ReadyState readyState = status instanceof ReadyState ? (ReadyState) status : null;
                    // Without a ready provisioning state there is no stored PIN to check, so the
                    // technician menu opens directly.
                    if (readyState == null) {
                        kioskActivity.showTechMenu();
                        return;
                    }
                    // The stored value is trimmed and lowercased, then handed with the text field
                    // to DialogConfirmListener, which runs on the positive button.
                    String pin = StringsKt.trim(readyState.config.behavior.technicianPinHash).toString().toLowerCase(Locale.ROOT);
                    // A blank value means no PIN is set; the menu then stays closed, with a
                    // warning log and a long toast.
                    if (StringsKt.isBlank(pin)) {
                        FileLogger.warn("UI", "Menu teknisi diminta, tetapi PIN teknisi belum ditetapkan.");
                        Toast.makeText(kioskActivity, 2131755433, 1).show();
                        return;
                    }
                    EditText editText = new EditText(kioskActivity);
                    editText.setInputType(18);
                    editText.setHint(kioskActivity.getString(2131755435));
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(kioskActivity);
                    alertDialogBuilder.setTitle(2131755435);
                    alertDialogBuilder.setMessage(2131755436);
                    ((DialogParams) alertDialogBuilder.params).customView = editText;
                    alertDialogBuilder.setPositiveButton(2131755434, new DialogConfirmListener(kioskActivity, editText, pin));
                    alertDialogBuilder.setNegativeButton(2131755035, null);
                    alertDialogBuilder.show();
                    return;
                }
                return;
            case 5:
                // z is the old value from the "tampilan" preferences of the application context.
                // The log and the night mode both follow the new one: z true means it was light
                // and now becomes dark.
                boolean z = kioskActivity.getApplicationContext().getSharedPreferences("tampilan", 0).getBoolean("terang", false);
                kioskActivity.getApplicationContext().getSharedPreferences("tampilan", 0).edit().putBoolean("terang", !z).apply();
                FileLogger.info("Tampilan", "Tema diganti menjadi " + (z ? "gelap" : "terang") + ".");
                AppCompatDelegate.setDefaultNightMode(z ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
                // recreate applies the new default night mode to this screen at once.
                kioskActivity.recreate();
                return;
            case 6:
                // The lazy gate is created on first use; its job is cancelled and then started
                // again, and the message is shown without waiting for it.
                Lazy lazyValue = kioskActivity.cloudLazy;
                ((LicenseGate) lazyValue.getValue()).cancelJob();
                ((LicenseGate) lazyValue.getValue()).startJob();
                String string = kioskActivity.getString(2131755046);
                kioskActivity.showMessage(string, false);
                return;
            default:
                kioskActivity.switchPage(KioskScreen.RADIO);
                return;
        }
    }
}
