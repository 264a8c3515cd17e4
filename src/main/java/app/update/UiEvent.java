package app.update;

/** What the update prompter asks the screen to show (see KeyNavigator). */
public abstract class UiEvent {
}
