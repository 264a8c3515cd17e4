package app.connection.internal

/**
 * A channel of the server directory as the screens list it: its path below Root, depth, number of
 * users, whether this unit is in it (mine), listens to it, and may move into it (selectable, from
 * allowed_paths).
 */
data class ChannelMember(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val path: String,
    @JvmField val depth: Int,
    @JvmField val users: Int,
    @JvmField val mine: Boolean,
    @JvmField val listening: Boolean,
    @JvmField val selectable: Boolean,
)
