package app.kiosk;

/** Look of a list row on the Telox screen: plain (coloured by position), highlighted, or speaking/playing. */
public enum RowStyle {
    BIASA,
    DIRI,
    BICARA
}
