package app.voice.state;

/** Base of the connection states the screens render. */
public abstract class ConnectionState {
}
