package app.kiosk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.logging.FileLogger;
import pro.peldefen.kalselptt.R;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import runtime.Result;
import kotlin.Unit;
import kotlin.text.StringsKt;

/** Kotak percakapan umum dan pintasan ke layar rincian aplikasi. */
public final class DialogUtils {

    /** Buka layar "App info" milik aplikasi ini; kegagalannya hanya dicatat. */
    public static void openAppSettings(Activity activity) {
        // The URI names this app's own package, so the settings screen opens on this app's details
        // page.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + activity.getPackageName()));
        Object result;
        // A device without this settings screen makes startActivity throw. The error is turned
        // into a failure value and only logged, so the caller never sees an exception.
        try {
            activity.startActivity(intent);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exceptionOrNull = Result.exceptionOrNull(result);
        if (exceptionOrNull != null) {
            FileLogger.warn("Kotak", "Perangkat tidak menyediakan layar rincian aplikasi: " + exceptionOrNull.getMessage());
        }
    }

    /**
     * Tampilkan kotak percakapan berlayout tetap. Bit pada {@code i} menandai argumen yang memakai
     * nilai bawaan. Mengembalikan null bila layarnya sudah ditutup.
     */
    public static Dialog showInfoDialog(Activity activity, String label, String title, String message, String buttonText, String note, String secondText, Function0 onSecond, Function0 onMain, int i) {
        // Each set bit replaces its argument with a default, whatever was passed. For example, i =
        // 96 (32 | 64) clears both the note and the second button's text.
        if ((i & 32) != 0) {
            note = null;
        }
        if ((i & 64) != 0) {
            secondText = null;
        }
        if ((i & 128) != 0) {
            onSecond = null;
        }
        if ((i & 256) != 0) {
            onMain = SoundLevelTask.SOUND_LEVEL_OR_ZERO;
        }
        // Nothing is built for a closing screen. The caller must handle the null return.
        if (activity.isFinishing() || activity.isDestroyed()) {
            FileLogger.warn("Kotak", "Kotak \"" + title + "\" tidak ditampilkan: layarnya sudah ditutup.");
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.Dialog_PTTRadio);
        dialog.setContentView(R.layout.dialog_info);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent background, full width (-1) and wrapped height (-2). Flag 2 dims the
            // screen behind the dialog by 0.72.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -2);
            window.setDimAmount(0.72f);
            window.addFlags(2);
        }
        ((TextView) dialog.findViewById(R.id.kotakInfoLabel)).setText(label);
        ((TextView) dialog.findViewById(R.id.kotakInfoJudul)).setText(title);
        ((TextView) dialog.findViewById(R.id.kotakInfoIsi)).setText(message);
        TextView textView = (TextView) dialog.findViewById(R.id.kotakInfoCatatan);
        // A null or blank text hides the line (8) so no empty row is left. Otherwise the line is
        // shown (0).
        if (note == null || StringsKt.isBlank(note)) {
            textView.setVisibility(8);
        } else {
            textView.setText(note);
            textView.setVisibility(0);
        }
        Button button = (Button) dialog.findViewById(R.id.kotakInfoUtama);
        button.setText(buttonText);
        // The main button always gets a listener. With bit 256 set, that listener is
        // SoundLevelTask.SOUND_LEVEL_OR_ZERO, which does nothing.
        button.setOnClickListener(new DialogDismissClickListener(dialog, onMain, 0));
        Button button2 = (Button) dialog.findViewById(R.id.kotakInfoKedua);
        // The second button appears only when its text is non-blank. With bit 128 set, its
        // listener is built with null.
        if (secondText == null || StringsKt.isBlank(secondText)) {
            button2.setVisibility(8);
        } else {
            button2.setText(secondText);
            button2.setVisibility(0);
            button2.setOnClickListener(new DialogDismissClickListener(dialog, onSecond, 1));
        }
        Object result;
        // A failed show() is only logged, and the dialog is still returned even if it never
        // appeared.
        try {
            dialog.show();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exceptionOrNull = Result.exceptionOrNull(result);
        if (exceptionOrNull != null) {
            FileLogger.warn("Kotak", "Kotak \"" + title + "\" gagal tampil: " + exceptionOrNull.getMessage());
        }
        return dialog;
    }
}
