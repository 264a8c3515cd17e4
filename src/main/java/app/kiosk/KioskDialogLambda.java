/*
 * Runs one of the kiosk screen's no-argument actions: cases 0 to 13, plus a default for every
 * other index. Most branches act on the activity and return Unit. Cases 2, 3 and 4 instead build
 * and return a helper object. The actions open system settings, show dialogs (route-reset
 * confirmation, profile-name input, button-code capture), request a reconnect, clear extra buttons
 * and run the location-permission flow. They read the activity's provisioning, binding and
 * currentPage fields. Case 13 and the default share the "izin_sudah_diminta" flag in the
 * "persetujuan_lokasi" preferences.
 */
package app.kiosk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.ui.KioskActivity;
import pro.peldefen.pttbridge.PttConfig;

import app.databinding.KioskBinding;
import app.connection.internal.ConnectionServiceHolder;
import app.license.AppUtils;
import app.link.DispatchRunnable;
import app.logging.FileLogger;
import app.provisioning.AccountProfile;
import app.provisioning.EncryptedSessionStore;
import app.provisioning.ProvisioningManager;
import app.provisioning.PttSettings;
import app.provisioning.ReadyState;
import app.ptt.ActivityFunctionReference;
import app.update.KeyNavigator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Zero-argument actions of the kiosk screen; {@code index} selects which one runs.
 */
public final class KioskDialogLambda extends b1.k_2 implements a1.a_2 {
    /**
     * Any value outside 0–13 falls through to the location-permission flow in the default branch.
     */
    public final int index;
    public final KioskActivity activity;

    public KioskDialogLambda(KioskActivity activity, int i) {
        super(0);
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        kotlin.Unit unit = Unit.INSTANCE;
        KioskActivity ctx = activity;
        switch (index) {
            case 0: {
                // Ask the system to exempt this app from battery optimization.
                Uri uri = Uri.parse("package:" + ctx.getPackageName());
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", uri);
                Object result;
                // startActivity throws when no activity handles the intent. The throwable is
                // wrapped with ResultKt.createFailure, so the action logs a warning instead of
                // crashing.
                try {
                    ctx.startActivity(intent);
                    result = unit;
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                Throwable failure = N0.e.a(result);
                if (failure != null) {
                    FileLogger.warn("UI", "Perangkat tidak menyediakan layar pengecualian hemat daya: " + failure.getMessage());
                }
                return unit;
            }
            case 1:
                DialogUtils.openAppSettings(ctx);
                return unit;
            case 2:
                // Case 2 returns a new TextViewFactory for the activity instead of Unit.
                return new TextViewFactory(ctx);
            case 3:
                Context applicationContext = ctx.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                androidx.lifecycle.o_2 lifecycleScope = androidx.lifecycle.M_2.a(ctx);
                // KeyNavigator gets the application context, not the activity, together with the
                // scope value from androidx.lifecycle.M_2.a.
                return new KeyNavigator(applicationContext, lifecycleScope);
            case 4:
                androidx.lifecycle.o_2 lifecycleScope2 = androidx.lifecycle.M_2.a(ctx);
                ProvisioningManager manager = ctx.provisioning;
                // The provisioning field must be set before case 4 runs. When it is null, the
                // branch throws instead of returning.
                if (manager != null) {
                    // The session is built with a reference to the activity's padaKejadianAktivasi
                    // method as its callback.
                    return AppUtils.buildDeviceSession(ctx, lifecycleScope2, manager, new ActivityFunctionReference(1, ctx, KioskActivity.class, "padaKejadianAktivasi", "padaKejadianAktivasi(Lpro/peldefen/kalselptt/provisioning/PenanyaAktivasi$Kejadian;)V", 0, 1));
                }
                b1.j_2.g("provisioning");
                throw null;
            case 5:
                ctx.getViewModel().refresh();
                return unit;
            case 6:
                // Cancel has a null listener, so it only closes the dialog. Confirm runs
                // KioskDialogClickListener with code 7.
                K.j_2 alertDialogBuilder = new K.j_2(ctx);
                alertDialogBuilder.e(R.string.confirm_route_reset_title);
                alertDialogBuilder.b(R.string.confirm_route_reset_message);
                alertDialogBuilder.c(R.string.route_reset_cancel, null);
                alertDialogBuilder.d(R.string.route_reset_confirm, new KioskDialogClickListener(ctx, 7));
                alertDialogBuilder.f();
                return unit;
            case 7:
                ctx.requestPermissions();
                return unit;
            case 8:
                ctx.warnBatteryOptimization();
                return unit;
            case 9:
                Context applicationContext2 = ctx.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                // With no stored session, an info dialog is shown. With a stored session, the
                // profile-name input dialog is shown, and the loaded profile goes to the save
                // handler.
                AccountProfile profile = new EncryptedSessionStore(applicationContext2, 1).loadSession();
                if (profile == null) {
                    String string = ctx.getString(R.string.kiosk_kode_dialog_title);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String string2 = ctx.getString(R.string.kiosk_kode_dialog_isi);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    String string3 = ctx.getString(R.string.kiosk_kode_dialog_tutup);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    String string4 = ctx.getString(R.string.kiosk_route_cancel);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    DialogUtils.showInfoDialog(ctx, string, string2, string3, string4, null, null, null, null, 992);
                } else {
                    String string5 = ctx.getString(R.string.kiosk_profil_dialog_title);
                    String string6 = ctx.getString(R.string.kiosk_profil_dialog_tahun);
                    String string7 = ctx.getString(R.string.kiosk_profil_dialog_hint);
                    String string8 = ctx.getString(R.string.kiosk_profil_dialog_detail);
                    String string9 = ctx.getString(R.string.kiosk_profil_kirim);
                    String string10 = ctx.getString(R.string.kiosk_profil_batal);
                    // The current profile name pre-fills the input box.
                    String initialValue = ctx.getProfileName();
                    String string11 = ctx.getString(R.string.route_dialog_hint);
                    Intrinsics.checkNotNull(string5);
                    Intrinsics.checkNotNull(string6);
                    Intrinsics.checkNotNull(string7);
                    Intrinsics.checkNotNull(string9);
                    Intrinsics.checkNotNull(string11);
                    // The ChannelJoinLambda with index 0 is the blank-name check.
                    // InputSubmitClickListener runs it before handing the text to
                    // KioskSaveHandler.
                    ChannelJoinLambda channelJoinLambda = new ChannelJoinLambda(ctx, 0);
                    KioskSaveHandler clickListener = new KioskSaveHandler(ctx, 0, profile);
                    Intrinsics.checkNotNullParameter(initialValue, "nilaiAwal");
                    // When the activity is finishing or destroyed, no dialog is created and only a
                    // warning is logged.
                    if (ctx.isFinishing() || ctx.isDestroyed()) {
                        FileLogger.warn("Kotak", "Kotak isian \"" + string6 + "\" tidak ditampilkan: layarnya sudah ditutup.");
                    } else {
                        Dialog dialog = new Dialog(ctx, R.style.Dialog_PTTRadio);
                        dialog.setContentView(R.layout.dialog_input_named);
                        dialog.setCancelable(true);
                        // The dialog can be cancelled with Back but not by touching outside it.
                        dialog.setCanceledOnTouchOutside(false);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            // The window spans the full width (-1, MATCH_PARENT) and wraps its
                            // content in height (-2, WRAP_CONTENT). Its transparent background
                            // leaves only the layout's own background visible. Flag 2,
                            // FLAG_DIM_BEHIND, applies the 0.72 dim to the screen behind.
                            window.setLayout(-1, -2);
                            window.setDimAmount(0.72f);
                            window.addFlags(2);
                        }
                        ((TextView) dialog.findViewById(R.id.kotakIsianJudul)).setText(string5);
                        ((TextView) dialog.findViewById(R.id.kotakIsianLabel)).setText(string6);
                        ((TextView) dialog.findViewById(R.id.kotakIsianBantu)).setText(string7);
                        TextView kotakIsianDetail = (TextView) dialog.findViewById(R.id.kotakIsianDetail);
                        // The detail line is hidden (GONE) when it is null or StringsKt.isBlank holds for
                        // it, and shown otherwise.
                        if (string8 == null || StringsKt.isBlank(string8)) {
                            kotakIsianDetail.setVisibility(8);
                        } else {
                            kotakIsianDetail.setText(string8);
                            kotakIsianDetail.setVisibility(0);
                        }
                        TextView kotakIsianError = (TextView) dialog.findViewById(R.id.kotakIsianError);
                        EditText kotakIsianInput = (EditText) dialog.findViewById(R.id.kotakIsianInput);
                        kotakIsianInput.setVisibility(0);
                        kotakIsianInput.setText(initialValue);
                        kotakIsianInput.setHint(string11);
                        CharSequence text = kotakIsianInput.getText();
                        // Places the cursor after the pre-filled text; for a 6-character name the
                        // selection becomes 6. An empty field gives position 0.
                        kotakIsianInput.setSelection(text != null ? text.length() : 0);
                        Button button = (Button) dialog.findViewById(R.id.kotakIsianSimpan);
                        button.setText(string9);
                        button.setOnClickListener(new InputSubmitClickListener(kotakIsianInput, channelJoinLambda, kotakIsianError, dialog, clickListener));
                        Button button2 = (Button) dialog.findViewById(R.id.kotakIsianBatal);
                        // Without a usable cancel label, the cancel button is hidden. Otherwise it
                        // gets ClickDispatcher with code 1 and the dialog.
                        if (string10 == null || StringsKt.isBlank(string10)) {
                            button2.setVisibility(8);
                        } else {
                            button2.setText(string10);
                            button2.setVisibility(0);
                            button2.setOnClickListener(new ClickDispatcher(1, dialog));
                        }
                        Object showResult;
                        // dialog.show() can throw, for example when the window can no longer be
                        // attached. Any throwable is caught and logged with the field label.
                        try {
                            dialog.show();
                            showResult = unit;
                        } catch (Throwable e) {
                            showResult = ResultKt.createFailure(e);
                        }
                        Throwable showFailure = N0.e.a(showResult);
                        if (showFailure != null) {
                            FileLogger.warn("Kotak", "Kotak isian \"" + string6 + "\" gagal tampil: " + showFailure.getMessage());
                        }
                    }
                }
                return unit;
            case 10:
                // The toast is shown right after the reconnect action is sent; it does not wait
                // for any result.
                ConnectionServiceHolder.sendAction(ctx, "pro.peldefen.kalselptt.action.RECONNECT_NOW");
                Toast.makeText(ctx, R.string.kiosk_pulih_saran, Toast.LENGTH_SHORT).show();
                return unit;
            case 11:
                ProvisioningManager manager2 = ctx.provisioning;
                if (manager2 == null) {
                    // Case 11 also needs the provisioning field set; when it is null, the branch
                    // throws.
                    Intrinsics.throwUninitializedPropertyAccessException("provisioning");
                    throw null;
                }
                AppUtils state = manager2.current();
                ReadyState readyState = state instanceof ReadyState ? (ReadyState) state : null;
                List list;
                // Key codes come from the PTT config only in ReadyState. In any other state, or if
                // getAllKeycodes gives null, an empty list is used.
                if (readyState != null) {
                    PttSettings ptt = readyState.config.ptt;

                    String name = ptt.source;
                    int port = ptt.keycode;
                    List channels = (List) ptt.alternateKeycodes;
                    String imei = ptt.downAction;
                    String autoJoin = ptt.upAction;
                    String externalUrl = ptt.logcatDownPattern;
                    String ssl = ptt.logcatUpPattern;
                    // PttConfig is built from the stored PTT settings, with two empty lists, only
                    // so that getAllKeycodes can be read from it.
                    PttConfig config = new PttConfig(name, port, channels, imei, autoJoin, CollectionsKt.emptyList(), CollectionsKt.emptyList(), externalUrl, ssl);
                    list = config.getAllKeycodes();
                } else {
                    list = null;
                }
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                // The same captureRef goes to the key listener, the show listener and the delayed
                // runnable, so all three share one holder.
                b1.m_2 captureRef = new b1.m_2();
                K.j_2 alertDialogBuilder2 = new K.j_2(ctx);
                alertDialogBuilder2.e(R.string.button_code_dialog_title);
                alertDialogBuilder2.b(R.string.button_code_dialog_isi);
                // Both buttons have null listeners, so either one only closes the dialog.
                alertDialogBuilder2.d(R.string.button_code_dialog_abaikan, null);
                alertDialogBuilder2.c(R.string.button_code_dialog_tutup, null);
                h.h_2 alertDialog = alertDialogBuilder2.a();
                alertDialog.setOnKeyListener(new CaptureDialogKeyListener(captureRef, alertDialog, list, ctx));
                alertDialog.setOnShowListener(new DialogShowListener(captureRef, alertDialog, list, ctx));
                alertDialog.setOnDismissListener(new ButtonCaptureResetListener());
                alertDialog.show();
                KioskBinding binding = ctx.binding;
                // The binding must exist, because its root view schedules the delayed close.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The capture dialog is closed again after 15 seconds.
                binding.root.postDelayed(new DispatchRunnable(alertDialog, 4, captureRef), 15000L);
                return unit;
            case 12:
                ConnectionService service = ConnectionServiceHolder.instance();
                if (service != null) {
                    // Extra buttons are cleared only when the service exists. The toast and the
                    // settings re-render happen either way.
                    service.hapusTombolTambahan();
                }
                Toast.makeText(ctx, R.string.button_code_bersihkan_selesai, Toast.LENGTH_SHORT).show();
                ctx.renderSettings();
                return unit;
            case 13:
                Intrinsics.checkNotNullParameter(ctx, "context");
                // Case 13 only records that permission was already asked. It requests nothing, so
                // the next default run takes the rationale path.
                ctx.getSharedPreferences("persetujuan_lokasi", 0).edit().putBoolean("izin_sudah_diminta", true).apply();
                FileLogger.info("UI", "Petugas menunda izin lokasi.");
                return unit;
            default:
                // Runs when neither fine nor coarse location is granted. On a first run, with the
                // flag false, the flag is set and both permissions are requested. On a later run
                // with a rationale available, they are requested again. On a later run without a
                // rationale, app settings open instead.
                if (ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    SharedPreferences sharedPreferences = ctx.getSharedPreferences("persetujuan_lokasi", 0);
                    if (sharedPreferences.getBoolean("izin_sudah_diminta", false)) {
                        int sdk = Build.VERSION.SDK_INT;
                        boolean showRationale;
                        // On API 23 and above, this asks shouldShowRequestPermissionRationale for
                        // fine location. Below API 23, there is no rationale.
                        if (sdk >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.ACCESS_FINE_LOCATION")) {
                            if (sdk >= 32) {
                                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(ctx, "android.permission.ACCESS_FINE_LOCATION");
                            } else if (sdk == 31) {
                                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(ctx, "android.permission.ACCESS_FINE_LOCATION");
                            } else if (sdk >= 23) {
                                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(ctx, "android.permission.ACCESS_FINE_LOCATION");
                            } else {
                                showRationale = false;
                            }
                        } else {
                            showRationale = false;
                        }
                        // Asked before and no rationale offered: the system will not prompt again.
                        if (!showRationale) {
                            DialogUtils.openAppSettings(ctx);
                            return unit;
                        }
                    }
                    // The flag is stored before requesting. The request uses code 1002, which the
                    // activity's permission result handling sees.
                    sharedPreferences.edit().putBoolean("izin_sudah_diminta", true).apply();
                    ActivityCompat.requestPermissions(ctx, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1002);
                } else {
                    // At least one location permission is held. The service is told the screen is
                    // showing, and settings are redrawn only when the settings page is current.
                    ConnectionService service2 = ConnectionServiceHolder.instance();
                    if (service2 != null) {
                        service2.saatLayarTampil();
                    }
                    if (ctx.currentPage == KioskScreen.SETTINGS) {
                        ctx.renderSettings();
                    }
                }
                return unit;
        }
    }
}
