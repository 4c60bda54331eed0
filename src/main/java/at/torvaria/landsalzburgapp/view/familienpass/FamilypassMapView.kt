/*
 * Shows partner locations as tinted pin symbols on a MapLibre map and reports taps on them to a
 * listener. The constructor registers one feature bundle, which is a GeoJSON source plus one
 * symbol layer. It then loads the style asynchronously and adds each bundle's source and layers,
 * the default marker image and, if fine location is already granted, the user location component.
 * showPartners fills the bundle's feature map keyed by partner knr, stores the marker bitmap in
 * images and calls draw, which copies missing images into the style before replacing the source's
 * GeoJSON. Taps go from onMapClick to handleClickIcon, which queries the symbol layer, matches the
 * hit against the stored features and calls the OnMapClickListener.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PointF
import android.location.Location
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import at.torvaria.baselibrary.extenstion.getCompatBitmap
import at.torvaria.baselibrary.extenstion.getComaptDrawable
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.extenstion.isPoint

import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.location.LocationComponent
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.engine.LocationEngine
import org.maplibre.android.location.engine.LocationEngineCallback
import org.maplibre.android.location.engine.LocationEngineDefault
import org.maplibre.android.location.engine.LocationEngineResult
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory.iconAllowOverlap
import org.maplibre.android.style.layers.PropertyFactory.iconAnchor
import org.maplibre.android.style.layers.PropertyFactory.iconImage
import org.maplibre.android.style.layers.PropertyFactory.iconOffset
import org.maplibre.android.style.layers.PropertyFactory.iconOpacity
import org.maplibre.android.style.layers.PropertyFactory.iconSize
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonOptions
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

/**
 * A MapView that is also its own location-engine callback and map-click listener, so `this` is
 * passed to both registrations.
 */
class FamilypassMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapView(
    context,
    attrs,
    defStyleAttr
), LocationEngineCallback<LocationEngineResult>, MapLibreMap.OnMapClickListener {

    /**
     * Receives taps that resolved to a partner feature; handleClickIcon ignores the Boolean this
     * returns.
     */
    interface OnMapClickListener {
        /**
         * Called by the [FamilypassMapView] after receiving a click on a partner point on the map
         * @param mapView family pass [FamilypassMapView] receiving the click
         * @param feature the clicked feature
         * @param point coordinates of the clicked feature
         */
        fun onClickPoint(
            mapView: FamilypassMapView,
            feature: List<Feature>,
            point: Point
        ): Boolean
    }

    /**
     * Property names that the symbol layer's expressions read (ICON_IMAGE, ICON_OPACITY) or that
     * are written onto features (SELECTED, MAPBOX_BUNDLE_IDENTIFIER); a feature's ICON_IMAGE value
     * must name an image already added to the style for its icon to draw.
     */
    object FeatureAttributeKey {
        const val INFO = "info"
        const val ICON_IMAGE = "familienpass-icon-image"
        const val ICON_OPACITY = "icon-opacity"
        const val SELECTED = "selected"
        const val UID = "uid"
        const val MAPBOX_BUNDLE_IDENTIFIER = "mapbox-bundle-identifier"
        const val FEATURE_IDENTIFIER = "feature-identifier"
    }

    /**
     * Id of the symbol layer; handleClickIcon queries rendered features by this same id, so
     * renaming one without the other stops taps from resolving.
     */
    object MapboxBundleLayoutItentification {
        const val CLUSTERED_MARKER_UNCLUSTERED_POINTS = "clustered-marker-unclustered-points"
    }

    /**
     * Key of the bundle created in init, used both as the bundle map key and as the GeoJSON source
     * id.
     */
    object MapboxBundleIdentifier {
        const val DRAWN_LINE_POINT = "gs-drawn-line-point"
    }

    private var locationComponent: LocationComponent? = null
    private var locationEngine: LocationEngine? = null

    /**
     * Last known device location, filled from onSuccess through postValue, which may be called
     * from any thread.
     */
    private val originLocation = MutableLiveData<Location>()
    /**
     * Set once getMapAsync delivers the map and null until then, so onMapClick returns false
     * before the map is ready.
     */
    private var mapboxMap: MapLibreMap? = null

    private var defaultIconMarkerKey = "marker-default"

    /**
     * Marker bitmaps keyed by style image id; showPartners fills it and draw copies any entry the
     * style does not yet hold.
     */
    private val images: MutableMap<String, Bitmap> = mutableMapOf()
    private val infoImagesMap: HashMap<String, Bitmap> = HashMap()

    /**
     * Bundles keyed by identifier, each owning a source, its layers and the features currently
     * shown.
     */
    private var mapboxBundleList: MutableMap<String, FamilypassMapboxBundle> = mutableMapOf()
    private var mapClickListener: OnMapClickListener? = null

    fun setMapClickListener(l: OnMapClickListener) {
        this.mapClickListener = l
    }

    init {
        // Bundles must be in this map before the style callback runs, because only the bundles
        // present at style load get their source and layers added.
        mapboxBundleList[MapboxBundleIdentifier.DRAWN_LINE_POINT] = FamilypassMapboxBundle.create(
            MapboxBundleIdentifier.DRAWN_LINE_POINT,
            GeoJsonSource(
                MapboxBundleIdentifier.DRAWN_LINE_POINT,
                FeatureCollection.fromFeatures(emptyList<Feature>()),
                GeoJsonOptions()
            ),
            100
        ) { sourceId ->
            mutableListOf<Layer>(
                SymbolLayer(
                    MapboxBundleLayoutItentification.CLUSTERED_MARKER_UNCLUSTERED_POINTS,
                    sourceId
                ).apply {
                    // Icon id and opacity come from each feature's properties; the icon's bottom
                    // sits on the point, and overlap is allowed so pins close together are not
                    // hidden by collision.
                    setProperties(
                        iconImage(Expression.get(FeatureAttributeKey.ICON_IMAGE)),
                        iconOpacity(Expression.toNumber(Expression.get(FeatureAttributeKey.ICON_OPACITY))),
                        iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                        iconAllowOverlap(true),
                        iconOffset(arrayOf(0f, -8f)),
                        iconSize(
                            Expression.division(
                                Expression.get("mag"),
                                Expression.literal(1f)
                            )
                        )
                    )
                }
            )
        }

        // The map and style arrive asynchronously; draw calls made earlier wait in getStyle until
        // the style has loaded.
        getMapAsync { map ->
            mapboxMap = map
            mapboxMap?.addOnMapClickListener(this)

            mapboxMap?.uiSettings?.isLogoEnabled = false
            mapboxMap?.uiSettings?.isAttributionEnabled = false
            mapboxMap?.uiSettings?.isRotateGesturesEnabled = false

            // Sources and layers can only be added once the style exists, so they are added inside
            // its load callback.
            map.setStyle(context.getString(R.string.mapboxStyleUrl)) { style ->
                // add sources and layers, highest priority first
                mapboxBundleList.toList().sortedBy { (k, v) ->
                    v.priority
                }.reversed().forEach { item ->
                    style.addSource(item.second.source)
                    // Each layer names its source by id, so the source is added before its layers.
                    item.second.styleLayer.forEach {
                        style.addLayer(it)
                    }
                }

                style.addImage(
                    defaultIconMarkerKey,
                    context.getCompatBitmap(
                        context.getComaptDrawable(R.drawable.maplibre_marker_icon_default),
                        134,
                        134
                    )
                )

                // The location component is enabled only if fine location is already granted;
                // enableLocationComponent is private and is called only here, so a permission
                // granted later has no effect until the style loads again.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    enableLocationComponent(map, style)
                }
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Stops parent views such as scroll containers from intercepting touches, so pans and
        // pinches reach the map.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Activates MapLibre's location component with the default engine and keeps a reference to it.
     * The camera does not follow the user (CameraMode.NONE), and the indicator shows bearing
     * (COMPASS). It then asks a separately obtained default engine for the last known location.
     */
    @SuppressLint("DeprecatedMethod")
    private fun enableLocationComponent(map: MapLibreMap, style: Style) {

        // Get an instance of the component
        val locationComponent = map.locationComponent

        locationComponent.activateLocationComponent(
            LocationComponentActivationOptions.builder(context, style).locationEngine(
                LocationEngineDefault.getDefaultLocationEngine(context)
            ).build()
        )

        // Enable to make component visible
        locationComponent.isLocationComponentEnabled = true

        // Set the component's camera mode
        locationComponent.cameraMode = CameraMode.NONE

        // Set the component's render mode
        locationComponent.setRenderMode(RenderMode.COMPASS)

        this.locationComponent = locationComponent

        // request the last known location
        locationEngine = LocationEngineDefault.getDefaultLocationEngine(context)
        // The answer arrives in this view's onSuccess or onFailure.
        locationEngine?.getLastLocation(this)
    }

    /**
     * A null result or a null lastLocation is dropped; otherwise the location is posted to
     * originLocation.
     */
    override fun onSuccess(result: LocationEngineResult?) {
        result?.lastLocation?.let { newLocation ->
            originLocation.postValue(newLocation)
        }
    }

    override fun onFailure(exception: Exception) {

    }

    /**
     * Returns true immediately, because the lookup runs later inside getMapAsync; the return value
     * therefore never shows whether a partner was hit.
     */
    private fun handleClickIcon(screenPoint: PointF): Boolean {

        getMapAsync { map ->
            map.queryRenderedFeatures(
                screenPoint,
                MapboxBundleLayoutItentification.CLUSTERED_MARKER_UNCLUSTERED_POINTS
            ).let {
                // Only the first feature returned by the query is used.
                it.firstOrNull()?.let { feature ->
                    val knr = FamilypassPartner(feature).knr
                    // The hit is matched by knr against the stored features, so the listener fires
                    // for each stored feature whose knr equals the hit's; a rendered feature that
                    // is no longer in the bundle fires nothing.
                    mapboxBundleList.get(MapboxBundleIdentifier.DRAWN_LINE_POINT)?.features?.let {
                        it.forEach { data ->
                            val partner = FamilypassPartner(data.value)
                            if (partner.knr == knr) {
                                // The listener receives the rendered feature, not the stored one;
                                // the Point cast relies on showPartners storing point features
                                // only.
                                mapClickListener?.onClickPoint(
                                    this,
                                    arrayListOf(
                                        feature
                                    ),
                                    feature.geometry() as Point
                                )
                            }
                        }
                    }
                }
            }
        }

        return true
    }

    /**
     * Replaces the shown partners: it clears the bundle, adds each point partner, draws the bundle
     * and fits the camera. Non-point partners are skipped and do not affect the zoom.
     */
    fun showPartners(
        collection: List<FamilypassPartner>
    ) {
        mapboxBundleList.get(MapboxBundleIdentifier.DRAWN_LINE_POINT)?.features?.clear()
        val list = mutableListOf<LatLng>()
        // The bundle map keeps insertion order, so for the input [A, B, C] the GeoJSON holds C, B,
        // A. If two partners share a knr, the one earlier in the input is processed last,
        // overwrites the value and is the one shown.
        collection.reversed().forEach { partner ->
            val enableProjectFeature = partner.knr.toString()

            if (partner.feature.isPoint()) {

                // Each point gets the same tint, so all partners share one bitmap and one image
                // id.
                val color =
                    context.getColor(R.color.landSalzburgBlau)
                val drawable =
                    context.getComaptDrawable(R.drawable.ic_icon_marker_map)

                drawable.setTint(color)

                val icon = context.getCompatBitmap(drawable)

                // The image id is the color's Int value as text after "gs-marker-"; the bitmap is
                // stored only the first time that id is seen.
                val idImage =
                    ("gs-marker-" + color)
                if (!images.containsKey(idImage))
                    images.put(idImage, icon)
                partner.feature.addStringProperty(
                    FamilypassMapView.FeatureAttributeKey.ICON_IMAGE,
                    idImage
                )
                // The partner's own feature is mutated: getAsSuitableFamilienpassFeature adds the
                // opacity and selected properties the layer reads, and put tags the feature with
                // the bundle id.
                mapboxBundleList[MapboxBundleIdentifier.DRAWN_LINE_POINT]?.put(
                    enableProjectFeature,
                    partner.feature.getAsSuitableFamilienpassFeature()
                )

                (partner.feature.geometry() as? Point)?.let { point ->
                    list.add(
                        LatLng(
                            point.latitude(),
                            point.longitude()
                        )
                    )
                }
            }
        }
        // draw pushes the images before the GeoJSON, so the icon ids resolve when the features
        // render.
        draw(MapboxBundleIdentifier.DRAWN_LINE_POINT)
        // With no point partners the camera stays where it is, although the now-empty bundle is
        // still drawn.
        if (list.isNotEmpty())
            zoomToPoints(list)
    }

    /**
     * Does nothing for an unknown identifier. Otherwise it waits for the map and the loaded style,
     * adds any images not yet present and replaces the source's data. The features are read when
     * the callback runs, not when draw is called.
     */
    fun draw(mapboxBundleIdentifier: String) {
        val item = mapboxBundleList.get(mapboxBundleIdentifier)
        item?.let {
            getMapAsync { map ->
                map.getStyle { style ->
                    for ((id, icon) in images) {
                        val imageExist = style.getImage(id) != null
                        if (!imageExist) {
                            style.addImage(id, icon)
                        }
                    }
                    for ((id, icon) in infoImagesMap) {
                        val imageExist = style.getImage(id) != null
                        if (!imageExist) {
                            style.addImage(id, icon)
                        }
                    }
                    // If no GeoJsonSource with the bundle's source id is in the style, the data is
                    // not set.
                    style.getSourceAs<GeoJsonSource>(item.source.id)?.setGeoJson(
                        item.featureCollection
                    )
                }
            }
        }
    }

    fun setMapCenter(coordinates: LatLng) {
        // Jumps to the point at zoom 7 without animation, unlike zoomToPoints, which animates.
        getMapAsync { map ->
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    coordinates, 7.0
                )
            )
        }
    }

    /**
     * A single point has no area to fit, so the camera centres on it at zoom 12. Two or more
     * points are fitted into bounds with 80 pixels of padding.
     */
    private fun zoomToPoints(
        list: List<LatLng>
    ) {
        if (list.isEmpty())
            return

        getMapAsync { map ->
            if (list.size == 1) {
                list.firstOrNull()?.let {
                    map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            it, 12.0
                        )
                    )
                }
            } else {
                map.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        LatLngBounds.Builder().apply {
                            list.forEach {
                                include(it)
                            }
                        }.build(),
                        80
                    )
                )
            }
        }
    }

    /**
     * Converts the tapped map coordinate back to screen pixels, which queryRenderedFeatures needs.
     * Returns true, consuming the click, whenever the map and its projection exist, even if no
     * partner was hit.
     */
    override fun onMapClick(point: LatLng): Boolean {
        return mapboxMap?.let { map ->
            map.projection?.toScreenLocation(point)?.let {
                handleClickIcon(it)
                true
            }
        } ?: false
    }
}
