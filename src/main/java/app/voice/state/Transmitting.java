package app.voice.state;

/** The microphone is open and own voice is being sent; one shared instance. */
public final class Transmitting extends TransmitState {
    public static final Transmitting INSTANCE = new Transmitting();

    private Transmitting() {
    }

    public final String toString() {
        return "Transmitting";
    }
}
