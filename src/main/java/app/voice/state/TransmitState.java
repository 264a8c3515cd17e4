package app.voice.state;

/** Base of the push-to-talk states the screens render. */
public abstract class TransmitState {
}
