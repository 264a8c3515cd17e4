package app.connection.internal

/** One update of the link to the connection service, made by TransportEventHandler from a link event. */
sealed class ConnectionUpdate

/** In the channel channelName as username (after the first sync and after each channel move). */
data class ConnectedUpdate(val channelName: String, val username: String) : ConnectionUpdate()

/** The connection failed on the server's certificate: no retry. */
data class CertificateFailure(val detail: String) : ConnectionUpdate()

/** The connection could not be made. */
data class TransportFailure(val detail: String) : ConnectionUpdate()

/** An established connection was lost. */
data class DisconnectedUpdate(val detail: String) : ConnectionUpdate()

/** The server removed this unit with the revocation marker; reason is the text after it. */
data class RevokedUpdate(val reason: String) : ConnectionUpdate()

/** The names in this unit's channel. */
data class RosterUpdate(val usernames: List<*>) : ConnectionUpdate()

data class DirectoryUpdate(val directory: ServerDirectory) : ConnectionUpdate()

/**
 * Who speaks: name null when nobody does. deferred: the speaker ranks above this unit; targeted: the
 * voice is a private call to this unit; session: the speaker's session.
 */
data class SpeakerUpdate(
    val name: String?,
    val speaking: Boolean = false,
    val deferred: Boolean = false,
    val targeted: Boolean = false,
    val session: Int = -1,
) : ConnectionUpdate()
