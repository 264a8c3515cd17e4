package app.kiosk;

/** Pages of the Telox screen: the main view and the three list tabs (ordinals 0..3 are read by the screen). */
public enum ScreenTab {
    UTAMA,
    GRUP,
    PENGGUNA,
    HISTORI
}
