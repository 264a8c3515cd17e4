package audio2;

/**
 * Counters of one burst of received voice, filled by the playback loop and logged (once per burst) by
 * VoicePlayer.logPlaybackStats. active marks a burst whose stats are not logged yet; the underrun counts are -1
 * when unknown.
 */
public final class PlaybackStats {
    public boolean active;
    public int frames;
    public int dropped;
    public int lost;
    public int maxQueue;
    public long startTime;
    public long lastTime;
    public int underrunStart = -1;
    public int underrunEnd = -1;
}
