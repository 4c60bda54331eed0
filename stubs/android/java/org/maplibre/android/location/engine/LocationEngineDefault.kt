// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.location.engine.LocationEngineDefault: the default engine asks
// Android's LocationManager for the newest last known location of its enabled providers.
package org.maplibre.android.location.engine

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager

object LocationEngineDefault {

    @JvmStatic
    fun getDefaultLocationEngine(context: Context): LocationEngine =
        AndroidLocationEngine(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    private class AndroidLocationEngine(private val locationManager: LocationManager) : LocationEngine {

        /** Needs a location permission (SecurityException otherwise), as the real engine does. */
        @SuppressLint("MissingPermission")
        override fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>) {
            val newest = locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
            if (newest != null) {
                callback.onSuccess(LocationEngineResult.create(newest))
            } else {
                callback.onFailure(Exception("Last location unavailable"))
            }
        }
    }
}
