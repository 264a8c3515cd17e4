/*
 * Runs after a join request to autoJoinPath. If the client is still running and still marked as
 * joining, it clears that mark, logs a warning and rejoins previousChannelId under the configured
 * username.
 */
package app.link;

import java.util.TimerTask;

/**
 * Batas waktu menunggu jawaban atas permintaan masuk ke
 * [ConnectionParams.autoJoinPath]; bila lewat, klien tetap di channel saat ini.
 */
public final class JoinTimeoutTask extends TimerTask {
    public final LinkClient connection;
    public final ConnectionParams params;
    public final int previousChannelId;

    public JoinTimeoutTask(LinkClient connection, ConnectionParams params,
            int previousChannelId) {
        super();
        this.connection = connection;
        this.params = params;
        this.previousChannelId = previousChannelId;
    }

    @Override
    public final void run() {
        LinkClient conn = connection;
        if (!conn.running.get()) {
            return;
        }
        // compareAndSet makes this a no-op once something else has cleared joining, and ensures
        // only one caller handles the timeout.
        if (!conn.joining.compareAndSet(true, false)) {
            return;
        }
        conn.logger.invoke(
                'w',
                "Server tidak menjawab permintaan masuk ke '"
                        + params.autoJoinPath
                        + "' dalam 5000 ms. Tetap di channel saat ini.");
        conn.joinChannel(params.username, previousChannelId);
    }
}
