package companions;

/** The (empty) companion object of the receiver that holds it. */
public final class WatchdogCompanion {
}
