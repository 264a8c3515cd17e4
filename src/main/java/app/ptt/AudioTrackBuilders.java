package app.ptt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** API-33 call outlined by the shrunk build. */
public final class AudioTrackBuilders {
    private AudioTrackBuilders() {
    }

    /**
     * Registers a receiver for broadcasts from other apps (the firmware sends the PTT key broadcasts), which
     * API 33+ requires to be stated.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
