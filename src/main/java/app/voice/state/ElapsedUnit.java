package app.voice.state;

/** The unit of a Measurement; no code picks one yet. */
public enum ElapsedUnit {
}
