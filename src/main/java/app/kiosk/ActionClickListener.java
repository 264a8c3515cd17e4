/*
 * Handles clicks for three unrelated actions, chosen by the kind fixed at construction. The two
 * payload objects are cast on every click to the types that kind needs. One branch copies a code
 * string to the system clipboard and confirms it with a toast, and the other two pass the clicked
 * member object to a callback. Wrong payload types only show up at click time, as a
 * ClassCastException.
 */
package app.kiosk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import app.connection.internal.ChannelMember;
import app.ptt.GroupMemberClickHandler;

import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.ui.KioskActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        Object first = this.first;
        Object second = this.second;
        // Kind 0 expects a KioskActivity and a String, kind 1 a ChannelJoinLambda and a
        // ChannelMember, and any other kind a GroupMemberClickHandler and a GroupMember.
        switch (kind) {
            case 0: {
                // fungsi 0: salin kode ke clipboard
                KioskActivity this$0 = (KioskActivity)first;
                String kode = (String)second;

                // The clipboard service is looked up on each click instead of being cached, and
                // the instanceof test turns any other result, including null, into a skipped copy.
                Object systemService = this$0.getSystemService("clipboard");


                ClipboardManager clipboard = systemService instanceof ClipboardManager ? (ClipboardManager)systemService : null;
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText(this$0.getString((int)R.string.app_name), kode);
                    clipboard.setPrimaryClip(clip);
                }
                // The confirmation toast appears even when no clipboard was available, and
                // duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this$0, R.string.kode_tim_tersalin, 0).show();
                break;
            }
            case 1: {
                // fungsi 1: klik baris anggota kanal
                ChannelMember anggota = (ChannelMember)second;
                ((ChannelJoinLambda)first).invoke(anggota);
                break;
            }
            default: {
                // fungsi 2: klik baris anggota grup
                GroupMember orang = (GroupMember)second;
                ((GroupMemberClickHandler)first).invoke(orang);
                break;
            }
        }
    }
}
