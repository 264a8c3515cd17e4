package audio2;

import app.provisioning.AudioRoute;

import audio.AudioHelpers;

import a1.ErrorCallback;
import a1.PairFunction;

import b1.Checks;
import b1.LambdaBase;

public final class RouteCallback extends LambdaBase implements PairFunction {
    /**
     * A single shared instance with arity 2.
     */
    public static final RouteCallback INSTANCE = new RouteCallback(2);

    public RouteCallback(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object routeArg, Object callbackArg) {
        AudioRoute audioRoute = (AudioRoute) routeArg;
        ErrorCallback errorCallback = (ErrorCallback) callbackArg;
        // Both arguments are checked for null before the speaker is opened for the route.
        Checks.checkNotNull(audioRoute, "jalur");
        Checks.checkNotNull(errorCallback, "err");
        return AudioHelpers.openSpeaker(audioRoute, errorCallback);
    }
}
