/*
 * Handles button and list clicks for dialogs on the kiosk screen and in the connection service,
 * picking one branch by the action code fixed at construction. Codes 0 to 7 cast the context to
 * KioskActivity, any other code to ConnectionService, so a mismatched pairing fails with a
 * ClassCastException. Codes 3, 4 and 5 chain: 3 opens a two-item list whose clicks arrive as code
 * 4, and the second item leads to a confirmation whose positive button arrives as code 5. Policy
 * changes in 4 and 5 run only when the app is device owner, and exceptions in them are caught
 * rather than propagated.
 */
package app.kiosk;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;

import app.connection.internal.ConnectionServiceHolder;
import app.kiosk2.KioskPolicy;
import app.logging.FileLogger;
import app.update.DisconnectedState;
import audio.AudioHelpers;
import compat.DialogParams;
import dialogs.AlertDialogBuilder;
import kotlin.ResultKt;
import kotlin.Result.Failure;
import runtime.Result;
import kotlin.Unit;
import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.ui.KioskActivity;

/** Tombol kotak percakapan di layar kiosk dan layanan koneksi; {@code action} memilih aksinya. */
public final class KioskDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ContextWrapper context;

    public KioskDialogClickListener(ContextWrapper contextWrapper, int i) {
        this.action = i;
        this.context = contextWrapper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // This is shared by codes 4 and 5 as the toast message when the policy change did not
        // finish.
        int failedMessage = 2131755139;
        // This stays false when the app is not device owner, so codes 4 and 5 then show the
        // failure toast without trying anything.
        boolean done = false;
        switch (this.action) {
            case 0: {
                KioskActivity kioskActivity = (KioskActivity) this.context;
                kioskActivity.getViewModel().reset();
                return;
            }
            case 1: {
                KioskActivity kioskActivity = (KioskActivity) this.context;
                // Passes DisconnectedState into the view model's state holder instead of resetting
                // the model as code 0 does.
                kioskActivity.getViewModel().state.c(DisconnectedState.INSTANCE);
                return;
            }
            case 2: {
                KioskActivity kioskActivity = (KioskActivity) this.context;
                // Only sends the reconnect action; the short toast follows at once, without
                // waiting for any reply.
                ConnectionServiceHolder.sendAction(kioskActivity, "pro.peldefen.kalselptt.action.RECONNECT_NOW");
                Toast.makeText(kioskActivity, 2131755470, 0).show();
                return;
            }
            case 3: {
                KioskActivity kioskActivity = (KioskActivity) this.context;
                // Order matters: the clicked row's index reaches code 4 as i, where 0 is the first
                // string here and any other index the second.
                String[] items = {kioskActivity.getString(2131755144), kioskActivity.getString(2131755140)};
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(kioskActivity);
                alertDialogBuilder.setTitle(2131755145);
                // Installed as the list's item click handler, so the row index, not a button
                // constant, arrives as i.
                KioskDialogClickListener kioskDialogClickListener = new KioskDialogClickListener(kioskActivity, 4);
                DialogParams params = (DialogParams) alertDialogBuilder.params;
                params.items = items;
                params.itemClickListener = kioskDialogClickListener;
                alertDialogBuilder.setNegativeButton(2131755035, null);
                alertDialogBuilder.show();
                return;
            }
            case 4: {
                KioskActivity kioskActivity = (KioskActivity) this.context;
                // i is the list index from code 3: 0 temporarily opens app installation, anything
                // else asks for confirmation before leaving kiosk mode.
                if (i == 0) {
                    // Buka pemasangan aplikasi sementara.
                    if (KioskPolicy.isDeviceOwner(kioskActivity)) {
                        DevicePolicyManager devicePolicyManager = KioskPolicy.getDevicePolicyManager(kioskActivity);
                        ComponentName componentName = pro.peldefen.kalselptt.kiosk.AdminPerangkat.componentName(kioskActivity);
                        Object result;
                        try {
                            // The flag is set before the restrictions are cleared, so it is
                            // already true even if clearing fails part way.
                            KioskPolicy.kioskLocked = true;
                            // Restrictions are cleared in list order; an exception on one skips
                            // the rest and the warning log.
                            for (String restriction : (List<String>) KioskPolicy.installRestrictions) {
                                devicePolicyManager.clearUserRestriction(componentName, restriction);
                            }
                            FileLogger.warn("Kiosk", "Pemasangan aplikasi dibuka sementara. Tertutup lagi saat aplikasi dijalankan ulang.");
                            result = Boolean.TRUE;
                        } catch (Throwable th) {
                            result = ResultKt.createFailure(th);
                        }
                        Throwable exceptionOrNull = Result.exceptionOrNull(result);
                        if (exceptionOrNull != null) {
                            FileLogger.error("Kiosk", "Gagal membuka pemasangan sementara: " + exceptionOrNull.getMessage());
                        }
                        // result is either Boolean.TRUE or a Failure, so done is true only when
                        // every restriction was cleared without an exception.
                        done = (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
                    }
                    Toast.makeText(kioskActivity, done ? 2131755143 : failedMessage, 1).show();
                } else {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(kioskActivity);
                    alertDialogBuilder.setTitle(2131755140);
                    alertDialogBuilder.setMessage(2131755141);
                    alertDialogBuilder.setNegativeButton(2131755035, null);
                    // Only the positive button continues, as code 5; cancelling leaves kiosk mode
                    // as it is.
                    alertDialogBuilder.setPositiveButton(2131755142, new KioskDialogClickListener(kioskActivity, 5));
                    alertDialogBuilder.show();
                }
                return;
            }
            case 5: {
                // Lepas mode kiosk beserta peran Device Owner.
                KioskActivity kioskActivity = (KioskActivity) this.context;
                // A failure of stopLockTask is swallowed so that the policy release below still
                // runs.
                try {
                    kioskActivity.stopLockTask();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                if (KioskPolicy.isDeviceOwner(kioskActivity)) {
                    DevicePolicyManager devicePolicyManager = KioskPolicy.getDevicePolicyManager(kioskActivity);
                    ComponentName componentName = pro.peldefen.kalselptt.kiosk.AdminPerangkat.componentName(kioskActivity);
                    Object releaseResult;
                    // The release steps share one try: if releaseLegacyLock throws, the
                    // restrictions and kioskLocked stay unchanged and the error is only logged.
                    try {
                        KioskPolicy.releaseLegacyLock(kioskActivity);
                        for (String restriction : (List<String>) KioskPolicy.installRestrictions) {
                            devicePolicyManager.clearUserRestriction(componentName, restriction);
                        }
                        KioskPolicy.kioskLocked = false;
                        releaseResult = Unit.INSTANCE;
                    } catch (Throwable th) {
                        releaseResult = ResultKt.createFailure(th);
                    }
                    Throwable releaseError = Result.exceptionOrNull(releaseResult);
                    if (releaseError != null) {
                        FileLogger.error("Kiosk", "Sebagian kebijakan gagal dilepas: " + releaseError.getMessage());
                    }
                    // Clearing the device owner role is tried even after a failed release, since
                    // it has its own try.
                    Object ownerResult;
                    try {
                        devicePolicyManager.clearDeviceOwnerApp(kioskActivity.getPackageName());
                        FileLogger.warn("Kiosk", "Peran Device Owner dilepas. Perangkat kembali bebas sepenuhnya.");
                        ownerResult = Boolean.TRUE;
                    } catch (Throwable th) {
                        ownerResult = ResultKt.createFailure(th);
                    }
                    Throwable ownerError = Result.exceptionOrNull(ownerResult);
                    if (ownerError != null) {
                        FileLogger.error("Kiosk", "Gagal melepas peran Device Owner: " + ownerError.getMessage());
                    }
                    // done reflects only clearDeviceOwnerApp, so a logged release failure still
                    // gives the success toast when the owner role was cleared.
                    done = (Boolean) (ownerResult instanceof Failure ? Boolean.FALSE : ownerResult);
                }
                Toast.makeText(kioskActivity, done ? 2131755138 : failedMessage, 1).show();
                return;
            }
            case 6: {
                KioskActivity kioskActivity = (KioskActivity) this.context;
                ConnectionServiceHolder.sendAction(kioskActivity, "pro.peldefen.kalselptt.action.RECONNECT_NOW");
                Toast.makeText(kioskActivity, 2131755470, 0).show();
                // Same as code 2, but the access dialog is also refreshed through syncAccessDialog
                // after the toast.
                kioskActivity.syncAccessDialog();
                return;
            }
            case 7: {
                KioskActivity kioskActivity = (KioskActivity) this.context;
                ConnectionServiceHolder.sendAction(kioskActivity, "pro.peldefen.kalselptt.action.DISCONNECT");
                Toast.makeText(kioskActivity, 2131755468, 1).show();
                return;
            }
            default: {
                // Any code other than 0 to 7 needs a ConnectionService as context and calls
                // akhiriPribadi on it.
                ConnectionService service = (ConnectionService) this.context;
                service.akhiriPribadi();
                return;
            }
        }
    }
}
