package app.provisioning

/** No dashboard address is set, so no groups were asked for. */
object GroupsEmpty : GroupsResult
