/*
 * Provides five shared no-argument functions chosen by kind. Kind 0 logs an error under the UI tag
 * and returns Unit. Kind 2 returns Unit without doing anything. Kinds 1, 3, 4 and any other value
 * read the level from the current ConnectionService as a Float, giving 0.0f when
 * ConnectionServiceHolder.instance() returns null.
 */
package app.kiosk;

import app.connection.internal.ConnectionServiceHolder;
import app.logging.FileLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import pro.peldefen.kalselptt.connection.ConnectionService;

public final class SoundLevelTask extends Lambda<Object> implements Function0<Object> {

    /**
     * Chooses the branch of invoke. It is fixed per singleton.
     */
    public final int kind;

    public SoundLevelTask(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    static {
        // Arity 0 passed to Lambda matches Function0's zero arguments.
        int arity = 0;
        PERMISSION_WAIT = new SoundLevelTask(arity, 0);
        SOUND_LEVEL = new SoundLevelTask(arity, 1);
        SOUND_LEVEL_OR_ZERO = new SoundLevelTask(arity, 2);
        SOUND_LEVEL_CACHED = new SoundLevelTask(arity, 3);
        SOUND_LEVEL_DEFAULT = new SoundLevelTask(arity, 4);
    }

    public static final SoundLevelTask PERMISSION_WAIT;
    public static final SoundLevelTask SOUND_LEVEL;
    public static final SoundLevelTask SOUND_LEVEL_OR_ZERO;
    public static final SoundLevelTask SOUND_LEVEL_CACHED;
    public static final SoundLevelTask SOUND_LEVEL_DEFAULT;

    @Override
    public final Object invoke() {
        float tingkatSuara;
        switch (this.kind) {
            case 0:
                FileLogger.error("UI", "Petugas menunda permintaan izin.");
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 1:
            case 3:
                // The service is looked up on every call, so a service that appears or goes away
                // later is picked up.
                ConnectionService layanan = ConnectionServiceHolder.instance();
                if (layanan != null) {
                    tingkatSuara = layanan.tingkatSuara();
                } else {
                    tingkatSuara = 0.0f;
                }
                return Float.valueOf(tingkatSuara);
            default:
                // Same lookup and 0.0f fallback as kinds 1 and 3.
                layanan = ConnectionServiceHolder.instance();
                if (layanan != null) {
                    tingkatSuara = layanan.tingkatSuara();
                } else {
                    tingkatSuara = 0.0f;
                }
                return Float.valueOf(tingkatSuara);
        }
    }
}
