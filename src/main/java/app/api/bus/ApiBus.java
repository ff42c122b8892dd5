/*
 * Keeps one shared Otto event bus in a static field: initBus creates it, and post, register and
 * unregister pass calls on to it. They do nothing while the field is null, and they log any
 * exception the bus throws instead of passing it on. createBus builds a separate bus without
 * storing it.
 */
package app.api.bus;

import android.util.Log;
import com.squareup.otto.Bus;

@SuppressWarnings("WeakerAccess")
public final class ApiBus {
    private static final String TAG = "ApiBus";
    
    public static Bus bus;
    
    /**
     * Returns null rather than throwing when the bus cannot be built, so the caller must check the
     * result.
     */
    public static Bus createBus(String id) {
        try {
            return new Bus(id);
        }
        catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "initBus", e);
            }
            return null;
        }
    }
    
    public static Bus getBus() {
        return bus;
    }
    
    public static void initBus() {
        try {
            if (bus != null && Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Warning! Event Bus init more than once.");
            }
            
            // Replaces any existing bus, and objects registered on the earlier one are not moved
            // over. If construction throws, the field keeps its old value.
            bus = new Bus("ApiEventBus");
        }
        catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "initBus", e);
            }
        }
    }
    
    public static void post(Object object) {
        // Reads the static field once so that the null check and the call use the same instance.
        Bus current = bus;
        if (current != null) {
            try {
                current.post(object);
            }
            catch (Exception e) {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "post, event=[" + object + "]", e);
                }
            }
        }
    }
    
    public static void register(Object object) {
        try {
            Bus current = bus;
            if (current != null && object != null) {
                current.register(object);
            }
        }
        catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "registerOnBus, object=[" + object + "]", e);
            }
        }
    }
    
    public static void unregister(Object object) {
        try {
            Bus current = bus;
            if (current != null) {
                current.unregister(object);
            }
        }
        catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "unregisterFromBus, context=[" + object + "]", e);
            }
        }
    }
}
