package app.ptt

/**
 * What a PTT request got: granted, refused because someone else holds the floor (HeldKey, naming the
 * speaker), refused while not connected, or the microphone or encoder not ready.
 */
interface PttResult

object PttGranted : PttResult

object PttNotConnected : PttResult

object PttMicUnavailable : PttResult
