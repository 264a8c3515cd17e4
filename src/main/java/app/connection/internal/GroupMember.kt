package app.connection.internal

/** A user of the server directory: where it is (channel id and name), whether it is this unit, its flags. */
data class GroupMember(
    @JvmField val name: String,
    @JvmField val channelId: Int,
    @JvmField val channelName: String,
    @JvmField val mine: Boolean,
    @JvmField val userId: Int?,
    @JvmField val mute: Boolean,
    @JvmField val deaf: Boolean,
    @JvmField val selfMute: Boolean,
    @JvmField val session: Int,
)
