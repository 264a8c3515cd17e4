package app.kiosk;

/** The pages of the kiosk screen; KioskActivityHandler redraws by ordinal (1 group, 2 users, 3 history, 4 settings). */
public enum KioskScreen {
    RADIO,
    GROUP,
    USERS,
    HISTORI,
    SETTINGS
}
