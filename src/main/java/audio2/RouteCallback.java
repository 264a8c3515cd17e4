/*
 * A two-argument function object that rejects null arguments and then opens audio output for the
 * given route through AudioHelpers.openSpeaker, passing the error callback along and returning its
 * result.
 */
package audio2;

import app.provisioning.AudioRoute;

import audio.AudioHelpers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RouteCallback extends Lambda implements Function2 {
    /**
     * Shared instance that VoicePlayer installs as its route callback.
     */
    public static final RouteCallback INSTANCE = new RouteCallback(2);

    public RouteCallback(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object routeArg, Object callbackArg) {
        AudioRoute audioRoute = (AudioRoute) routeArg;
        Function1 errorCallback = (Function1) callbackArg;
        Intrinsics.checkNotNullParameter(audioRoute, "jalur");
        Intrinsics.checkNotNullParameter(errorCallback, "err");
        return AudioHelpers.openSpeaker(audioRoute, errorCallback);
    }
}
