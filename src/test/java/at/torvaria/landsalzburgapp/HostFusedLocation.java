/*
 * Replaces the fused location client from Google Play services with a client that answers from
 * Android's own location manager. Both factory overloads build a dynamic proxy over the manager of
 * the given context. The proxy dispatches on the method name alone and returns a completed task
 * with the newest last known fix.
 */
package at.torvaria.landsalzburgapp;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part that Robolectric leaves out: a phone has Google Play services, whose fused
 * provider answers the app's location calls. Without it the real client's tasks fail (API not
 * available). Here the client answers getCurrentLocation and getLastLocation with the newest last
 * known fix of Android's enabled location providers (Robolectric's LocationManager), or null;
 * the app's other client calls are not answered.
 */
@Implements(LocationServices.class)
public class HostFusedLocation {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        // Every call builds a new proxy; no client is shared between callers.
        return client(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(context);
    }

    private static FusedLocationProviderClient client(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
                FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    // Dispatch is by name only, so every overload of these two methods gives the
                    // same answer, whatever its arguments. Other calls throw, and that includes
                    // toString, equals and hashCode, since those also go through the proxy's
                    // handler.
                    switch (method.getName()) {
                        case "getCurrentLocation":
                        case "getLastLocation":
                            // An already completed task, whose result may be null when no provider
                            // has a fix.
                            return Tasks.forResult(newestFix(manager));
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    /** Needs a location permission (SecurityException otherwise), as the fused provider does. */
    @SuppressWarnings("MissingPermission")
    private static Location newestFix(LocationManager manager) {
        Location newest = null;
        // Only enabled providers count. When two fixes have equal times, the first one found is
        // kept.
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
        }
        return newest;
    }
}
