/*
 * Answers the positive button of two kinds of dialog, picked by which constructor ran: a
 * technician PIN prompt and a private-call confirmation. For the PIN, the trimmed input is hashed
 * with SHA-256 and compared as hex text with the stored hash. A match opens the technician menu,
 * and a mismatch is logged and toasted. For the call, the service is asked to start a private call
 * to the member's name. Any throwable leaves onClick unchanged.
 */
package app.kiosk;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import app.logging.FileLogger;

import java.security.MessageDigest;

import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.ui.KioskActivity;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    /**
     * 0 selects the PIN check and 1 the private call, and only the constructors set it.
     */
    public final int mode;
    public final Object target;

    public final Object extra;

    public final KioskActivity activity;

    public DialogConfirmListener(KioskActivity activity, EditText inputField, String correctHash) {
        this.mode = 0;
        this.activity = activity;
        this.target = inputField;
        this.extra = correctHash;
    }

    public DialogConfirmListener(ConnectionService svc, GroupMember a, KioskActivity activity) {
        this.mode = 1;
        this.target = svc;
        this.extra = a;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        try {
            KioskActivity activity = this.activity;
            Object extra = this.extra;
            Object target = this.target;
            switch (mode) {
                case 0: {
                    EditText inputField = (EditText)target;
                    String correctHash = (String)extra;


                    // Because of the trim, leading or trailing spaces in the typed PIN do not
                    // change the hash.
                    String enteredHash = StringsKt.trim(inputField.getText().toString()).toString();


                    // Hash the entered PIN using SHA-256
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] hashBytes = digest.digest(enteredHash.getBytes(Charsets.UTF_8));
                    // An empty separator, prefix and postfix with limit -1 join the hex form of
                    // every byte into one unbroken string, so the "..." truncation marker is never
                    // used.
                    String hashedEnteredPin = ArraysKt.joinToString(hashBytes, "", "", "", -1, "...", (Function1) FormatterFunction.HEX_BYTE);

                    // String equals is case-sensitive, so correctHash must use exactly the hex
                    // form produced by FormatterFunction.HEX_BYTE.
                    if (hashedEnteredPin.equals(correctHash)) {
                        activity.showTechMenu();
                    } else {
                        FileLogger.error("UI", "PIN teknisi salah.");
                        Toast.makeText(activity, R.string.pin_teknisi_salah, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default: {
                    ConnectionService svc = (ConnectionService)target;
                    GroupMember a = (GroupMember)extra;

                    String nama = a.name;
                    // A false result from mulaiPribadi is the only case that shows the failure
                    // toast with the member's name.
                    if (!svc.mulaiPribadi(nama)) {
                        Toast.makeText(activity, activity.getString(R.string.tidak_bisa_telepon, nama), 0).show();
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // MessageDigest.getInstance declares a checked exception that this interface method
            // cannot declare, which is why the catch is needed.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
