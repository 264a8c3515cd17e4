package app.voice.state;

/** Nobody is talking and the microphone is closed; one shared instance. */
public final class Idle extends TransmitState {
    public static final Idle INSTANCE = new Idle();

    private Idle() {
    }

    public final String toString() {
        return "Idle";
    }
}
