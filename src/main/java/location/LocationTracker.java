/*
 * Follows the device position by registering LocationForwarder with the platform LocationManager
 * for the gps and network providers. start registers the updates, and each update then reaches
 * onLocation on the main looper. onLocation builds a LocationFix and decides whether it replaces
 * lastFix. stop unregisters the listener and clears the fix, and the volatile fields let other
 * threads read the current state.
 */
package location;

import androidx.core.content.ContextCompat;

import kotlin.ResultKt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.logging.FileLogger;

public final class LocationTracker {
    public volatile LocationFix lastFix;
    public volatile boolean tracking;
    public boolean requested;
    public final Context context;
    public final LocationManager locationManager;
    public final LocationForwarder listener;

    public LocationTracker(Context context) {
        this.context = context.getApplicationContext();
        Object systemService = this.context.getSystemService("location");
        // Null when the service is missing or of another type; start then returns false and stop
        // skips removal.
        this.locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
        this.listener = new LocationForwarder(this);
    }

    /**
     * Asks the GPS and network providers for updates (every 10 s) when location permission is granted.
     * Returns whether tracking runs; a call while it runs does nothing.
     */
    @SuppressLint("MissingPermission")
    public final boolean start() {
        LocationManager locationManager = this.locationManager;
        if (this.tracking) {
            return true;
        }
        if (locationManager == null || !hasPermission()) {
            return false;
        }
        boolean started = false;
        // Each provider is tried separately, so a missing one is skipped and a throwing request is
        // caught while the other can still register; tracking becomes true if at least one
        // succeeds.
        for (String provider : new String[]{"gps", "network"}) {
            try {
                if (locationManager.getAllProviders().contains(provider)) {
                    // The minimum distance of 0 means movement never gates delivery; only the
                    // 10000 ms interval applies.
                    locationManager.requestLocationUpdates(provider, 10000L, 0.0f, this.listener, Looper.getMainLooper());
                    started = true;
                }
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
        this.tracking = started;
        if (started) {
            FileLogger.info("PelacakLokasi", "Lokasi: pelacak berjalan.");
        }
        return started;
    }

    public final void stop() {
        // Cleared even when not tracking, so a later start never reports an old position.
        this.lastFix = null;
        if (!this.tracking) {
            return;
        }
        try {
            LocationManager locationManager = this.locationManager;
            if (locationManager != null) {
                locationManager.removeUpdates(this.listener);
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        this.tracking = false;
        FileLogger.info("PelacakLokasi", "Lokasi: pelacak berhenti.");
    }

    public final boolean hasPermission() {
        Context context = this.context;
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    public final void onLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        Float missing = null;
        Float accuracy = location.hasAccuracy() ? Float.valueOf(location.getAccuracy()) : null;
        // Nanoseconds since boot reduced to milliseconds; for example, 5,000,000,000 ns becomes
        // 5000 ms.
        long timeMs = location.getElapsedRealtimeNanos() / 1000000L;
        String provider = location.getProvider();
        String source = "lain";
        // Only the exact names gps, fused or network are kept as the source; any other name, or
        // null, stays lain.
        if (provider != null) {
            int hashCode = provider.hashCode();
            if (hashCode != 102570) {
                if (hashCode != 97798435) {
                    if (hashCode == 1843485230 && provider.equals("network")) {
                        source = "network";
                    }
                } else if (provider.equals("fused")) {
                    source = "fused";
                }
            } else if (provider.equals("gps")) {
                source = "gps";
            }
        }
        LocationFix locationFix = new LocationFix(latitude, longitude, accuracy, timeMs, source, location.hasAltitude() ? Double.valueOf(location.getAltitude()) : null, location.hasSpeed() ? Float.valueOf(location.getSpeed()) : null, location.hasBearing() ? Float.valueOf(location.getBearing()) : missing);
        LocationFix previousFix = this.lastFix;
        // An invalid fix, such as exactly 0,0, is dropped, and lastFix keeps its old value.
        if (locationFix.isValid()) {
            if (previousFix != null) {
                long timeDelta = timeMs - previousFix.timeMonotonicMs;
                // Within two minutes of the previous fix, only keep a more accurate or a newer comparable one
                if (timeDelta <= 120000) {
                    // A fix more than two minutes older than the stored one is discarded outright.
                    if (timeDelta < -120000) {
                        return;
                    }
                    boolean accept = timeDelta > 0;
                    // A missing accuracy counts as Float.MAX_VALUE, so two fixes without accuracy
                    // differ by 0, and one without accuracy is far worse than any fix that has
                    // one.
                    float accuracyValue = accuracy != null ? accuracy.floatValue() : Float.MAX_VALUE;
                    Float previousAccuracy = previousFix.accuracyM;
                    float accuracyDelta = accuracyValue - (previousAccuracy != null ? previousAccuracy.floatValue() : Float.MAX_VALUE);
                    if (accuracyDelta < 0.0f) {
                        accept = true;
                    } else if (accept && (accuracyDelta == 0.0f || (accuracyDelta <= 200.0f && source.equals(previousFix.source)))) {
                        accept = true;
                    } else {
                        accept = false;
                    }
                    if (!accept) {
                        return;
                    }
                }
            }
            this.lastFix = locationFix;
        }
    }
}
