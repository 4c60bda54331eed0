package at.torvaria.baselibrary.dao.model.resource

/**
 * The map layers of a config.
 */
class MapLayerConfigCollection(val layers: ArrayList<MapLayerConfig>)
