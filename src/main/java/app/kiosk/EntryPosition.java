package app.kiosk;

/** Where a group member is: in this channel, in another channel, or not on the server. */
public enum EntryPosition {
    DI_SINI,
    GRUP_LAIN,
    TIDAK_HADIR
}
