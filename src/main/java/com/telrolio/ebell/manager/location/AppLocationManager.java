/*
 * Obtains one location fix, first from a recent cached fix and otherwise by registering one
 * listener with the network and GPS providers. requestOnce starts a run, and beginAttempt checks
 * permission, service and settings, then either succeeds from the cache or registers updates and
 * arms a timeout. The timeout and registration errors go to onAttemptFailed, which asks
 * AppLocationRetryPolicy whether to schedule another attempt on the handler. Each run ends in
 * completeSuccess or completeFailure, which unregister the listener, cancel pending runnables and
 * notify the Callback. Only success sets completed, so after a failure a later requestOnce starts
 * a fresh run.
 */
package com.telrolio.ebell.manager.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class AppLocationManager {
    private static final String TAG = "AppLocationManager";

    /**
     * Updates may come once a second with no distance filter; the first update ends the request
     * anyway.
     */
    private static final long MIN_TIME_MS = 1000L;
    private static final float MIN_DISTANCE_METER = 0;
    /**
     * Attempts use 15 s until retryCount reaches 2, then 20 s.
     */
    private static final long DEFAULT_TIMEOUT_MS = 15 * 1000L;
    private static final long FINAL_TIMEOUT_MS = 20 * 1000L;
    /**
     * Wait 2 s before the first retry and 5 s before any later one.
     */
    private static final long FIRST_RETRY_DELAY_MS = 2 * 1000L;
    private static final long SECOND_RETRY_DELAY_MS = 5 * 1000L;
    /**
     * A cached fix is used only if it is at most 10 minutes old by wall-clock time.
     */
    private static final long MAX_LAST_KNOWN_AGE_MS = 10 * 60 * 1000L;

    private final Context appContext;
    private final Handler mainHandler;
    private final LocationManager locationManager;
    private final AppLocationRetryPolicy retryPolicy;

    /**
     * Replaced on every requestOnce call, even an ignored one, so results go to the most recent
     * callback.
     */
    private Callback callback;
    /**
     * True from the start of an attempt through any pending retry, so requestOnce during that time
     * is ignored.
     */
    private boolean requesting;
    /**
     * Set only by completeSuccess; once true, requestOnce and beginAttempt do nothing.
     */
    private boolean completed;
    /**
     * Number of retries already scheduled in the current run, reported to onFailure.
     */
    private int retryCount;

    public AppLocationManager(Context context) {
        // With two timeout retries, attempts run at retryCount 0, 1 and 2, so the third attempt
        // gets the 20 s timeout.
        this(context, new Handler(Looper.getMainLooper()), new AppLocationRetryPolicy(2));
    }

    AppLocationManager(Context context, Handler handler, AppLocationRetryPolicy retryPolicy) {
        // Holding the application context keeps the manager from retaining the caller's context;
        // getSystemService may return null, which beginAttempt reports as SYSTEM_ERROR.
        this.appContext = context.getApplicationContext();
        this.mainHandler = handler;
        this.retryPolicy = retryPolicy;
        this.locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestOnce(Callback callback) {
        // The callback is stored before the guards, so a call made while an attempt runs redirects
        // that attempt's result to the new callback.
        this.callback = callback;
        if (completed) {
            Log.d(TAG, "requestOnce ignored because location already completed");
            return;
        }
        if (requesting) {
            Log.d(TAG, "requestOnce ignored because request is already running");
            return;
        }
        retryCount = 0;
        beginAttempt();
    }

    /**
     * Cancels the timeout and any pending retry and unregisters, but neither sets completed nor
     * calls the callback; a later requestOnce starts over at retryCount 0.
     */
    public void stop() {
        requesting = false;
        mainHandler.removeCallbacks(timeoutRunnable);
        // Retry runnables are posted with this manager as token, so this removes them.
        mainHandler.removeCallbacksAndMessages(this);
        removeUpdatesSafely();
    }

    public boolean hasCompleted() {
        return completed;
    }

    private void beginAttempt() {
        if (completed) {
            return;
        }
        // These three checks end the run directly through completeFailure, bypassing the retry
        // policy.
        if (!hasLocationPermission()) {
            completeFailure(AppLocationFailureReason.NO_PERMISSION, "missing permission");
            return;
        }
        if (locationManager == null) {
            completeFailure(AppLocationFailureReason.SYSTEM_ERROR, "location manager null");
            return;
        }
        if (!isLocationEnabled()) {
            completeFailure(AppLocationFailureReason.LOCATION_DISABLED, "location disabled");
            return;
        }

        requesting = true;
        // Clears the previous attempt's registration and timeout so a retry never leaves two
        // registrations or two timeouts.
        removeUpdatesSafely();
        mainHandler.removeCallbacks(timeoutRunnable);

        Location cached = getBestLastKnownLocation();
        if (isFreshEnough(cached)) {
            completeSuccess(cached, "lastKnown=" + cached.getProvider());
            return;
        }

        // Network registers first; a SecurityException on GPS alone is caught inside, but any
        // other RuntimeException from either provider fails the attempt as SYSTEM_ERROR, which the
        // default policy retries once.
        boolean requestedAnyProvider = false;
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_MS,
                        MIN_DISTANCE_METER,
                        locationListener,
                        Looper.getMainLooper()
                );
                requestedAnyProvider = true;
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                try {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_MS,
                            MIN_DISTANCE_METER,
                            locationListener,
                            Looper.getMainLooper()
                    );
                    requestedAnyProvider = true;
                } catch (SecurityException e) {
                    // Coarse-only permission may not allow GPS; keep the network registration.
                    Log.w(TAG, "GPS requestLocationUpdates not permitted", e);
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "requestLocationUpdates failed", e);
            onAttemptFailed(AppLocationFailureReason.SYSTEM_ERROR, e.getClass().getSimpleName());
            return;
        }

        // NO_PROVIDER is never retried by AppLocationRetryPolicy, so this ends the run.
        if (!requestedAnyProvider) {
            onAttemptFailed(AppLocationFailureReason.NO_PROVIDER, "no enabled provider");
            return;
        }

        // retryCount 0 or 1 gives 15000 ms; retryCount 2 gives 20000 ms.
        long timeoutMs = retryCount >= 2 ? FINAL_TIMEOUT_MS : DEFAULT_TIMEOUT_MS;
        Log.d(TAG, "location attempt started retryCount=" + retryCount + ", timeoutMs=" + timeoutMs);
        // The timeout is posted without a token, so it is cancelled by
        // removeCallbacks(timeoutRunnable) rather than by the token removal.
        mainHandler.postDelayed(timeoutRunnable, timeoutMs);
    }

    private void onAttemptFailed(AppLocationFailureReason reason, String detail) {
        if (completed) {
            return;
        }
        requesting = false;
        removeUpdatesSafely();
        mainHandler.removeCallbacks(timeoutRunnable);

        Log.d(TAG, "location attempt failed reason=" + reason + ", retryCount=" + retryCount + ", detail=" + detail);
        // completed is passed as the cancelled flag and is false here because of the guard above.
        if (retryPolicy.shouldRetry(reason, retryCount, completed)) {
            // Example: first failure at retryCount 0 waits 2 s and raises the count to 1; the next
            // waits 5 s and raises it to 2.
            long delayMs = retryCount == 0 ? FIRST_RETRY_DELAY_MS : SECOND_RETRY_DELAY_MS;
            retryCount++;
            // Kept true during the wait so requestOnce does not start a parallel run.
            requesting = true;
            // The token lets stop and both completion paths cancel this pending retry; postAtTime
            // needs an uptime-based time, hence uptimeMillis.
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    beginAttempt();
                }
            }, this, android.os.SystemClock.uptimeMillis() + delayMs);
            return;
        }
        completeFailure(reason, detail);
    }

    /**
     * Reached from the cache or the listener; the completed guard drops any fix that arrives
     * before removeUpdates takes effect.
     */
    private void completeSuccess(Location location, String source) {
        if (completed) {
            return;
        }
        completed = true;
        requesting = false;
        removeUpdatesSafely();
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.removeCallbacksAndMessages(this);
        Log.d(TAG, "location success source=" + source + ", location=" + location);
        if (callback != null) {
            callback.onSuccess(location);
        }
    }

    /**
     * Leaves completed false; retryCount here is the retries made, e.g. 2 after two timeout
     * retries followed by a third timeout.
     */
    private void completeFailure(AppLocationFailureReason reason, String detail) {
        if (completed) {
            return;
        }
        requesting = false;
        removeUpdatesSafely();
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.removeCallbacksAndMessages(this);
        Log.d(TAG, "location final failure reason=" + reason + ", detail=" + detail);
        if (callback != null) {
            callback.onFailure(reason, retryCount, detail);
        }
    }

    /**
     * Kept as one instance so removeCallbacks can target exactly this runnable.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onAttemptFailed(AppLocationFailureReason.TIMEOUT, "timeout");
        }
    };

    /**
     * One listener serves both providers, so a single removeUpdates unregisters both, and
     * whichever provider reports first wins.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            completeSuccess(location, "provider=" + location.getProvider());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "onStatusChanged provider=" + provider + ", status=" + status);
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            // Provider changes are only logged; a provider switched off mid-attempt ends through
            // the timeout.
            Log.d(TAG, "onProviderEnabled provider=" + provider);
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            Log.d(TAG, "onProviderDisabled provider=" + provider);
        }
    };

    private boolean hasLocationPermission() {
        // Either fine or coarse access is enough to try; coarse-only may still be refused GPS in
        // beginAttempt.
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isLocationEnabled() {
        // On Android P and later the system location switch decides; earlier versions count
        // location as on if GPS or network is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Reads network then GPS and keeps the newer fix; an exception is logged and whatever was
     * found so far, possibly null, is returned so live updates are tried instead.
     */
    private Location getBestLastKnownLocation() {
        Location best = null;
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                best = chooseBetterLocation(best, locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                best = chooseBetterLocation(best, locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "getLastKnownLocation failed", e);
        }
        return best;
    }

    private Location chooseBetterLocation(Location current, Location candidate) {
        if (candidate == null) {
            return current;
        }
        if (current == null) {
            return candidate;
        }
        // The candidate must be strictly newer, so on equal times the network fix is kept.
        return candidate.getTime() > current.getTime() ? candidate : current;
    }

    private boolean isFreshEnough(Location location) {
        // A zero or negative time is treated as unknown and never trusted.
        if (location == null || location.getTime() <= 0) {
            return false;
        }
        // A fix 9 minutes old passes and one 11 minutes old does not; a fix stamped in the future
        // gives a negative age and passes.
        return System.currentTimeMillis() - location.getTime() <= MAX_LAST_KNOWN_AGE_MS;
    }

    private void removeUpdatesSafely() {
        // Also reached from stop and the completion paths, where the service may be null.
        if (locationManager == null) {
            return;
        }
        try {
            locationManager.removeUpdates(locationListener);
        } catch (RuntimeException e) {
            Log.e(TAG, "removeUpdates failed", e);
        }
    }

    /**
     * onSuccess receives the fix; onFailure receives the reason, the retries made and a short
     * detail text.
     */
    public interface Callback {
        void onSuccess(Location location);

        void onFailure(AppLocationFailureReason reason, int retryCount, String detail);
    }
}
