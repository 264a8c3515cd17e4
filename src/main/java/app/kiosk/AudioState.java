package app.kiosk;

/** What the waveform shows: idle, sending, receiving, or off. */
public enum AudioState {
    SIAGA,
    KIRIM,
    MASUK,
    MATI
}
