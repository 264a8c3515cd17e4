package app.connection.internal

/**
 * The private call of the connection service (pribadiMesin): the unit it is with, or null, and when
 * private voice last went either way (System.currentTimeMillis).
 */
class PrivateCallState {
    @Volatile
    var currentActive: String? = null

    @Volatile
    var lastActivityMs: Long = 0L
}
