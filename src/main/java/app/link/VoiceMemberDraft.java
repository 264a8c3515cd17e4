package app.link;

/**
 * Mutable fields like VoiceMember's. name and userId start null.
 */
public final class VoiceMemberDraft {
    public String name;
    public int session;
    public int channelId;
    public boolean mute;
    public boolean deaf;
    public boolean selfMute;
    public boolean selfDeaf;
    public Integer userId;
}
