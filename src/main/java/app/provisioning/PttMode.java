package app.provisioning;

/** ptt.mode: hold to talk, or press once to start and once to stop. */
public enum PttMode {
    HOLD,
    TOGGLE
}
