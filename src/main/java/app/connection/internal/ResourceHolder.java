/*
 * Pairs a RadioWakeLocks value with a WakeLockHolder field that stays null until assigned.
 */
package app.connection.internal;

import app.provisioning.RadioWakeLocks;

public final class ResourceHolder {
    public final RadioWakeLocks dataStore;
    public WakeLockHolder locks;

    public ResourceHolder(RadioWakeLocks dataStore) {
        this.dataStore = dataStore;
    }
}
