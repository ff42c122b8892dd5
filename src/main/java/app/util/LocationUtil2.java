/*
 * Keeps location state in static fields shared by Google Play services fused location, the Android
 * LocationManager and an asynchronous cell-id lookup. init must run first: it builds and connects
 * the API client and obtains the system managers. Fused updates are requested only once
 * onConnected arrives. The listeners and the cell-id callback all write to lastLocation.
 * getCurrentLocation tries the fused last location, then the last known fix of each
 * LocationManager provider, then starts a cell-id lookup, and finally falls back to lastLocation.
 * release stops fused updates and drops the client.
 */
package app.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import app.bravodex.api.service.GoogleCellIdEngine;

import com.google.android.gms.location.LocationRequest;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.db.model.CellIdLocation;

import java.util.List;

/**
 * Util methods to get location from providers.
 */
public final class LocationUtil2 {

    /**
     * The Android Location Manger.
     */
    public static LocationManager locationManager;

    /**
     * The Google API Client of location service.
     */
    public static com.google.android.gms.common.api.GoogleApiClient googleApiClient;

    /**
     * Latest fix written by both listeners and the cell-id callback. getCurrentLocation returns it
     * only when every live source gives null.
     */
    public static Location lastLocation;
    /**
     * Set by init. Both this field and cellIdService must be non-null before the cell-id step
     * runs.
     */
    public static TelephonyManager telephonyManager;
    public static GoogleCellIdEngine cellIdService;

    /**
     * Whether a CellId look up is pending (to prevent repeated call).
     */
    public static volatile boolean cellIdPending;
    /**
     * Both callbacks clear cellIdPending, which lets a later getCurrentLocation start another
     * lookup.
     */
    public static GoogleCellIdEngine.CellIdCallback<CellIdLocation> cellIdCallback = new GoogleCellIdEngine.CellIdCallback<CellIdLocation>() {
        @Override
        public void onError(ErrorMessage errorMessage) {
            if (Log.isLoggable("LocationUtil", Log.ERROR)) {
                Log.e("LocationUtil", "errorMessage=[" + errorMessage.getDebugMessage() + "]");
            }
            // Clearing the flag on error lets the next call retry instead of staying blocked.
            LocationUtil2.setCellIdPending(false);
        }

        @Override
        public void onLocation(CellIdLocation location) {
            try {
                // Builds a new Location under the provider name "GOOGLE_GLM_CELL_ID". Only
                // latitude and longitude are set on it.
                LocationUtil2.setLastLocation(new Location("GOOGLE_GLM_CELL_ID"));
                LocationUtil2.getLastLocation().setLongitude(location.getLongitude());
                LocationUtil2.getLastLocation().setLatitude(location.getLatitude());
                Log.d("LocationUtil", "CellId Location=" + location.getLatitude() + ", " + location.getLongitude());
            } catch (Exception e) {
                if (Log.isLoggable("LocationUtil", Log.ERROR)) {
                    Log.e("LocationUtil", "location=[" + location + "]", e);
                }
            }
            // Sits outside the try so the flag is cleared even when building the Location throws.
            LocationUtil2.setCellIdPending(false);
        }
    };

    /**
     * The Android Location Listener.
     */
    public static LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        // The newest fix always replaces lastLocation, whatever its accuracy or age.
        @Override
        public void onLocationChanged(Location location) {

            // The current lastLocation is read before it is replaced, so the log shows the old and
            // new fixes side by side.
            if (Log.isLoggable("LocationUtil", Log.DEBUG)) {

                Log.d("LocationUtil", "location manager : location changed" +
                        ", lastLocation=[" + LocationUtil.formatLocation(getLastLocation()) + "]" +
                        ", newLocation=[" + LocationUtil.formatLocation(location) + "]");

            }

            LocationUtil2.setLastLocation(location);
        }
    };

    /**
     * Google Fused Location Service Listener.
     */
    public static com.google.android.gms.location.LocationListener fusedLocationListener =
            new com.google.android.gms.location.LocationListener() {
                // Receives the updates requested in onConnected. Like the platform listener, it
                // overwrites lastLocation unconditionally.
                @Override
                public void onLocationChanged(Location location) {

                    if (Log.isLoggable("LocationUtil", Log.DEBUG)) {

                        Log.d("LocationUtil", "fused location : location changed" +
                                ", lastLocation=[" + LocationUtil.formatLocation(getLastLocation()) + "]" +
                                ", newLocation=[" + LocationUtil.formatLocation(location) + "]");
                    }

                    LocationUtil2.setLastLocation(location);

                }
            };

    /**
     * Google API Client Connection Callbacks.
     */
    public static com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks = new com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks() {
        // This is the only place fused updates are requested, so they start only after the
        // asynchronous connect succeeds. Any exception is logged, and fused updates then simply do
        // not start.
        @Override
        public void onConnected(Bundle connectionHint) {

            try {

                if (Log.isLoggable("LocationUtil", Log.DEBUG)) {
                    Log.d("LocationUtil", "google API client connected");
                }

                LocationRequest locationRequest = new LocationRequest();

                // Priority 105, no power.
                locationRequest.setPriority(105);

                com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(
                        LocationUtil2.getGoogleApiClient(),
                        locationRequest,
                        LocationUtil2.getFusedLocationListener());

            } catch (Exception e) {
                if (Log.isLoggable("LocationUtil", Log.ERROR)) {
                    Log.e("LocationUtil", "onConnected", e);
                }
            }
        }

        // Suspension is only logged. No request is made here.
        @Override
        public void onConnectionSuspended(int cause) {
            if (Log.isLoggable("LocationUtil", Log.DEBUG)) {
                Log.d("LocationUtil", "google API client connection suspended");
            }
        }
    };

    /**
     * Google API Client Connection Failed Listener.
     */
    public static com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener() {
        // The client stays non-null but unconnected, so getCurrentLocation skips the fused step
        // through its isConnected check.
        @Override
        public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
            if (Log.isLoggable("LocationUtil", Log.WARN)) {
                Log.w("LocationUtil", "google API client connection failed");
            }
        }
    };


    public static Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Returns the stored value, which lets the callbacks set and then read it in one expression.
     */
    public static Location setLastLocation(Location newLocation) {
        lastLocation = newLocation;
        return lastLocation;
    }

    /**
     * Writes the volatile flag so the check in getCurrentLocation sees the update from the
     * callback thread.
     */
    public static boolean setCellIdPending(boolean cellIdPending) {
        LocationUtil2.cellIdPending = cellIdPending;
        return cellIdPending;
    }

    /**
     * Get the Google API Client.
     *
     * @return the Google API Client.
     */
    public static com.google.android.gms.common.api.GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    /**
     * Get the Google Fused Location Listener.
     *
     * @return the Google Fused Location Listener.
     */
    public static com.google.android.gms.location.LocationListener getFusedLocationListener() {
        return fusedLocationListener;
    }

    /**
     * <p>
     * Initialize the Google API Client & Android Location Manager.
     * </p>
     *
     * @param context the context to use.
     */
    public static synchronized void init(Context context) {

        // On re-initialisation the old client is torn down before it is replaced. Updates are
        // removed only while it is connected. The shared callback objects are registered again on
        // the new client.
        if (googleApiClient != null) {
            if (Log.isLoggable("LocationUtil", Log.WARN)) {
                Log.w("LocationUtil", "location client API instance been re-initialize");
            }

            try {

                if (googleApiClient.isConnected()) {
                    com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, fusedLocationListener);
                }
                googleApiClient.disconnect();

            } catch (Exception e) {

                if (Log.isLoggable("LocationUtil", Log.ERROR)) {
                    Log.e("LocationUtil", "disconnect previous google api client", e);
                }
            }
        }

        // connect() returns before the connection completes. Until onConnected fires,
        // getCurrentLocation skips the fused step.
        try {

            com.google.android.gms.common.api.GoogleApiClient.Builder apiBuilder = new com.google.android.gms.common.api.GoogleApiClient.Builder(context);

            apiBuilder.addConnectionCallbacks(connectionCallbacks);
            apiBuilder.addOnConnectionFailedListener(connectionFailedListener);
            apiBuilder.addApi(com.google.android.gms.location.LocationServices.API);

            googleApiClient = apiBuilder.build();
            googleApiClient.connect();

        } catch (Exception e) {

            // A failed build leaves the client null, which disables the fused step and makes
            // release skip its teardown.
            googleApiClient = null;

            if (Log.isLoggable("LocationUtil", Log.ERROR)) {
                Log.e("LocationUtil", "buildLocationClient", e);
            }

        }


        // A failure here leaves locationManager null, so getCurrentLocation skips the provider
        // step.
        try {

            locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

        } catch (Exception e) {

            locationManager = null;

            if (Log.isLoggable("LocationUtil", Log.ERROR)) {
                Log.e("LocationUtil", "build location manager", e);
            }

        }

        // Both assignments share one try. If getInstance throws, telephonyManager is nulled while
        // cellIdService keeps its earlier value, and either null disables the cell-id step.
        try {

            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            cellIdService = GoogleCellIdEngine.getInstance(context);

        } catch (Exception e) {

            telephonyManager = null;

            if (Log.isLoggable("LocationUtil", Log.ERROR)) {
                Log.e("LocationUtil", "build telephonyManager manager", e);
            }

        }

    }

    /**
     * Release noticing provider location changed.
     */
    public static void release() {

        // Only the fused side is torn down. locationManager, telephonyManager and lastLocation are
        // kept, so getCurrentLocation can still answer afterwards from providers, cell id or the
        // stored fix.
        if (googleApiClient != null) {

            try {

                // Attempted even when the client is not connected. Any exception is logged so that
                // the unregister steps below still run.
                com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, fusedLocationListener);

            } catch (Exception e) {

                if (Log.isLoggable("LocationUtil", Log.ERROR)) {
                    Log.e("LocationUtil", "removeLocationUpdates", e);
                }

            }

            try {

                googleApiClient.unregisterConnectionCallbacks(connectionCallbacks);
                googleApiClient.unregisterConnectionFailedListener(connectionFailedListener);

                if (googleApiClient.isConnected()) {

                    googleApiClient.disconnect();

                }

            } catch (Exception e) {

                if (Log.isLoggable("LocationUtil", Log.ERROR)) {
                    Log.e("LocationUtil", "unregister google api client", e);
                }
            }

            // Nulling the client makes a later init skip its teardown branch and makes
            // getCurrentLocation skip the fused step.
            googleApiClient = null;
        }

        if (locationManager != null) {

            try {

                locationManager.removeUpdates(locationListener);

            } catch (Exception e) {

                if (Log.isLoggable("LocationUtil", Log.ERROR)) {
                    Log.e("LocationUtil", "unregister location manger listener", e);
                }
            }
        }
    }

    /**
     * Never waits for a fix. The cell-id step only starts an asynchronous lookup, and its result
     * reaches lastLocation through the callback. For example, a first call with no fused or
     * provider fix starts the lookup and returns the old lastLocation, possibly null. A later call
     * can then return the cell-id fix through the final fallback.
     */
    public static Location getCurrentLocation() {

        /* Retrieve last known location from Google Location Service & Android Location Manager.
        /* Try to determine the best last known location.
        /* Note: that initially the Google Location Service might return null location,
        /*          should start the location updates, then when new location is permitted,
        /*          check the newly received location.
        */

        Location location = null;

        // Try get last location from Google Fused Location Service.
        if (googleApiClient != null && googleApiClient.isConnected()) {

            location = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

            if (Log.isLoggable("LocationUtil", Log.DEBUG)) {
                Log.d("LocationUtil", "Fused==>" + LocationUtil.formatLocation(location));
            }
        }

        // Failed to get location from google location service, get last location from
        // location manager.
        if (location == null && locationManager != null) {

            // The list includes disabled providers. It is walked from last to first, and the first
            // non-null last known location wins.
            List<String> providerList = locationManager.getProviders(false);

            for (int i = providerList.size() - 1; i >= 0; --i) {

                location = locationManager.getLastKnownLocation(providerList.get(i));
                if (Log.isLoggable("LocationUtil", Log.DEBUG)) {
                    Log.d("LocationUtil", providerList.get(i) + "==>" + LocationUtil.formatLocation(location));
                }

                if (location != null) {
                    break;
                }

            }

        }

        // If still fail using simcard for determine a estimated location
        if (location == null && telephonyManager != null && cellIdService != null) {

            CellLocation cellLocation = telephonyManager.getCellLocation();
            // Only GSM cell data is used. Any other cell type, or no cell at all, skips this step.
            GsmCellLocation gsmCellLocation = cellLocation instanceof GsmCellLocation ? (GsmCellLocation) cellLocation : null;

            if (gsmCellLocation != null) {

                // Prevents a second lookup while one is in flight. The flag is cleared only by
                // cellIdCallback.
                if (!cellIdPending) {

                    String networkOperator = telephonyManager.getNetworkOperator();

                    if (networkOperator != null && !networkOperator.isEmpty()) {

                        int mobileCountryCode = 0;
                        int mobileNetworkCode = 0;

                        try {

                            // The first three characters are read as the country code and the rest
                            // as the network code, so "50212" gives 502 and 12. Both are parsed
                            // before the flag is set, so a NumberFormatException leaves it false.
                            mobileCountryCode = Integer.parseInt(networkOperator.substring(0, 3));
                            mobileNetworkCode = Integer.parseInt(networkOperator.substring(3));

                            // Set before the request: a cached cell answers at once and clears it in the callback.
                            LocationUtil2.setCellIdPending(true);

                            cellIdService.requestLocation(
                                    gsmCellLocation.getCid(),
                                    gsmCellLocation.getLac(),
                                    mobileCountryCode,
                                    mobileNetworkCode,
                                    cellIdCallback);

                            Log.d("LocationUtil", "calling celling" +
                                    " cid=[" + gsmCellLocation.getCid() + "]" +
                                    ", lac=[" + gsmCellLocation.getLac() + "]" +
                                    ", mobileCountryCode=[" + mobileCountryCode + "]" +
                                    ", mobileNetworkCode=[" + mobileNetworkCode + "]");


                        } catch (NumberFormatException e) {

                            // The log shows the values parsed so far. For "502ab", mcc is 502 and
                            // mnc is still 0, which shows that the network code failed.
                            if (Log.isLoggable("LocationUtil", Log.WARN)) {

                                Log.w("LocationUtil", "Unable to get mcc/mnc" +
                                        ", mcc=[" + mobileCountryCode + "]" +
                                        ", mnc=[" + mobileNetworkCode + "]");

                            }
                        }


                    }


                } else {

                    Log.d("LocationUtil", "cell id calling not return yet, refuse duplicate call");

                }


            }


        }

        // Return the lastLocation if all measurement fail
        if (location == null) {

            // This fallback is where an earlier cell-id or listener result appears. The value may
            // be stale, or null if nothing has ever arrived.
            location = LocationUtil2.getLastLocation();

        }

        return location;
    }


}
