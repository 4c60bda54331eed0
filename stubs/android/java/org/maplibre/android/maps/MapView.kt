// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.maps.MapView: a plain FrameLayout that layouts can inflate. Its map
// is ready on the main looper's next turn after the view is made; a tap (touch down and up without
// moving) is reported to the map's click listeners at the tapped coordinates.
package org.maplibre.android.maps

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

import org.maplibre.android.MapLibre

import kotlin.math.hypot

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val map: MapLibreMap
    private var mapReady = false
    private val awaitingMap = mutableListOf<OnMapReadyCallback>()

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    init {
        // Without an instance this throws IllegalStateException, where MapLibre throws its
        // MapLibreConfigurationException.
        check(MapLibre.hasInstance()) {
            "MapLibre.getInstance(context) must be called before a MapView is inflated or created."
        }
        map = MapLibreMap(this)
        Handler(Looper.getMainLooper()).post {
            mapReady = true
            val waiting = awaitingMap.toList()
            awaitingMap.clear()
            waiting.forEach { it.onMapReady(map) }
        }
    }

    /** Gives the map to the callback now if it is ready, else once it is. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        if (mapReady) {
            callback.onMapReady(map)
        } else {
            awaitingMap.add(callback)
        }
    }

    /**
     * Drags and pinches change no camera here, unlike MapLibre's pan, zoom and rotate gestures;
     * only a tap reaches the map, and every touch is consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (mapReady && hypot(event.x - downX, event.y - downY) <= touchSlop) {
                    map.onTap(PointF(event.x, event.y))
                }
            }
        }
        return true
    }
}
