package app.provisioning;

/**
 * diagnostics.log_level, matched by name ignoring case. The order matters: ordinals 0 to 4 stand for
 * android.util.Log levels 6 down to 2.
 */
public enum LogLevel {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE
}
