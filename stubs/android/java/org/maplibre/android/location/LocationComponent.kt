// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.location.LocationComponent: keeps its options and modes; no puck
// is drawn.
package org.maplibre.android.location

import org.maplibre.android.location.modes.CameraMode

class LocationComponent internal constructor() {

    private var activationOptions: LocationComponentActivationOptions? = null
    private var renderMode: Int? = null

    /**
     * Settable before activation here; the library throws LocationComponentNotInitializedException
     * then.
     */
    var isLocationComponentEnabled = false
    var cameraMode = CameraMode.NONE

    fun activateLocationComponent(options: LocationComponentActivationOptions) {
        activationOptions = options
    }

    fun setRenderMode(renderMode: Int) {
        this.renderMode = renderMode
    }
}
