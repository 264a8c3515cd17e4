/*
 * Handles the tap by first checking for a running connection service. With none, a short toast
 * names the member and no dialog opens. Otherwise a confirmation dialog titled with the member's
 * name is shown. Its positive button's DialogConfirmListener carries the service, the member and
 * the activity, and the negative button only closes the dialog.
 */
package app.ptt;

import android.widget.Toast;

import app.connection.internal.ConnectionServiceHolder;
import app.kiosk.DialogConfirmListener;
import app.kiosk.GroupMember;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.ui.KioskActivity;

/** A tap on a member row of the kiosk's users page: asks whether to call that unit privately. */
public final class GroupMemberClickHandler extends Lambda implements Function1 {
    public final KioskActivity activity;

    public GroupMemberClickHandler(KioskActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        GroupMember member = (GroupMember) obj;
        // The service is read once here and captured in the listener, so the dialog acts on the
        // instance that was running when it opened.
        ConnectionService service = ConnectionServiceHolder.instance();
        if (service == null) {
            Toast.makeText(activity, activity.getString(R.string.tidak_bisa_telepon, member.name), Toast.LENGTH_SHORT).show();
            return kotlin.Unit.INSTANCE;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.kiosk_pribadi_judul, member.name));
        builder.setMessage(R.string.kiosk_pribadi_isi);
        builder.setPositiveButton(R.string.kiosk_pribadi_panggil, new DialogConfirmListener(service, member, activity));
        builder.setNegativeButton(R.string.kiosk_route_cancel, null);
        builder.show();
        return kotlin.Unit.INSTANCE;
    }
}
