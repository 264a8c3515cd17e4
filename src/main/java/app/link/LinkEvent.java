package app.link;

/** Base of the events LinkClient hands to its uiCallback. */
public abstract class LinkEvent {
}
