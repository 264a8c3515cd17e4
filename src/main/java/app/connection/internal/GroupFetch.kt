package app.connection.internal

import app.provisioning.GroupsEmpty
import app.provisioning.GroupsResult

/**
 * The groups of this unit from the dashboard: a member registration of deviceId with its current
 * path (jalur). Without a dashboard address nothing is asked (GroupsEmpty).
 */
suspend fun fetchGroups(deviceId: String, dashboardUrl: String, jalur: String): GroupsResult {
    if (dashboardUrl.isBlank()) return GroupsEmpty
    return MemberRegistrationRequest(deviceId, "", jalur).execute()
}
