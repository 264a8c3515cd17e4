/*
 * Every 200 ms while the scope is active, reads pagingState for a pending selected id. Once that
 * selection is old enough, it requests a join for the matching channel member, and it then
 * refreshes one part of the UI.
 */
package app.kiosk

import android.os.SystemClock
import app.connection.internal.ChannelMember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import pro.peldefen.kalselptt.ui.TeloxRadioActivity

suspend fun TeloxRadioActivity.StatusPollLoopTask(scope: CoroutineScope) {
        while (scope.isActive) {
            val hasSelectionValue: Boolean
            val pending = pagingState
            // A pending selection is applied once it has been held for 1500 ms,
            // unless it equals the current index.
            val selectedIdToKick = SystemClock.elapsedRealtime().let { elapsed ->
                val selected = pending.selectedId
                hasSelectionValue = selected != null
                if (selected == null) {
                    null
                } else if (elapsed - pending.totalBytes >= 1500L) {
                    // Clearing selectedId before joining means each pending selection triggers at
                    // most one join.
                    pending.selectedId = null
                    selected.takeIf { it != pending.pageIndex }
                } else {
                    null
                }
            }
            // An id beyond the end of channelMembers yields no member, so no join is requested.
            selectedIdToKick?.let { id ->
                ((channelMembers as List<*>).getOrNull(id) as ChannelMember?)?.let { requestJoin(it) }
            }
            when {
                // Only one refresh runs per tick: showSelectedMember while a selection is still
                // pending, updateChannelHeader on the tick it was cleared, and otherwise
                // updateElapsedTimer when active.
                pending.selectedId != null -> showSelectedMember()
                hasSelectionValue -> updateChannelHeader()
                active -> updateElapsedTimer()
            }
            delay(200L)
        }
    }
