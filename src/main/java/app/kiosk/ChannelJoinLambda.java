/*
 * Holds the one-argument callbacks of the kiosk screen, and the index given at construction picks
 * the branch. Index 0 checks a typed profile name and returns an error text or null. Any other
 * index takes a ChannelMember, asks the connection service to join its id, and shows a toast with
 * the outcome.
 */
package app.kiosk;

import android.widget.Toast;

import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.ui.KioskActivity;

import app.logging.FileLogger;
import app.connection.internal.ChannelMember;
import app.connection.internal.ConnectionServiceHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One-argument callbacks of the kiosk screen: checking a profile name and joining a channel.
 */
public final class ChannelJoinLambda extends b1.k_2 implements a1.l_2 {
    /**
     * 0 selects the profile-name check. Every other value selects the channel join.
     */
    public final int index;
    public final KioskActivity activity;

    /**
     * The 1 passed to super is this callback's argument count.
     */
    public ChannelJoinLambda(KioskActivity activity, int i) {
        super(1);
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Object ctx = this.activity;
        switch (index) {
            case 0:
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // Returns the kiosk_profil_invalid message when StringsKt.isBlank holds for the input, and
                // null otherwise. InputSubmitClickListener receives this result.
                return StringsKt.isBlank(it) ? ((KioskActivity) ctx).getString(R.string.kiosk_profil_invalid) : null;
            default:
                ChannelMember channel = (ChannelMember) obj;
                Intrinsics.checkNotNullParameter(channel, "channel");
                String str = channel.name;
                int i = channel.id;
                // The request is logged before the service is asked, so it appears in the log even
                // when sending fails.
                FileLogger.info("UI", "Petugas meminta pindah ke " + str + " (id=" + i + ").");
                ConnectionService service = ConnectionServiceHolder.instance();
                // If no connection service instance exists, this counts as a failed join, the same
                // as joinChannel returning false.
                boolean joinChannel = service != null ? service.joinChannel(i) : false;
                if (!joinChannel) {
                    FileLogger.warn("UI", "Permintaan pindah channel tidak terkirim.");
                }
                // On success the channel name fills the channel_pindah_toast format. On failure
                // the channel_pindah_gagal text is used.
                String string = joinChannel ? ((KioskActivity) ctx).getString(R.string.channel_pindah_toast, str) : ((KioskActivity) ctx).getString(R.string.channel_pindah_gagal);
                Intrinsics.checkNotNull(string);
                Toast.makeText((KioskActivity) ctx, string, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
        }
    }
}
