/*
 * Sealed hierarchy with exactly two cases, Down and Up, each a data class carrying
 * elapsedRealtimeMs and sourceId.
 */
package pro.peldefen.pttbridge

sealed class PttEvent {
    abstract val elapsedRealtimeMs: Long
    abstract val sourceId: String

    data class Down(
        override val elapsedRealtimeMs: Long,
        override val sourceId: String,
    ) : PttEvent()

    data class Up(
        override val elapsedRealtimeMs: Long,
        override val sourceId: String,
    ) : PttEvent()
}
