/*
 * Passes platform location callbacks to a LocationTracker: each position update goes to the
 * tracker's onLocation, while provider enable, disable and status callbacks change nothing.
 */
package location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class LocationForwarder implements LocationListener {
    public final LocationTracker tracker;

    public LocationForwarder(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Throws if the platform delivers a null location, so onLocation never sees null.
        Intrinsics.checkNotNullParameter(location, "location");
        this.tracker.onLocation(location);
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // A provider turning off or on leaves tracking and lastFix untouched.
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override
    public final void onProviderEnabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
