/*
 * Caches the app's downloaded data as JSON strings in the inherited configuration store, one fixed
 * string key per kind of data, with each key taken from CacheInfoKey. Each save method turns its
 * object into JSON with the shared Gson instance and hands it to saveConfiguration. The matching
 * load method reads the string back with getConfiguration and turns a null result into
 * DaoEmptyException before parsing. Familypass partners are the one exception: they are stored as
 * a GeoJSON FeatureCollection built from each partner's feature. Calling a loader before its saver
 * has ever run throws, except for loadLastChecked, which returns null instead.
 */
package at.torvaria.landsalzburgapp.dao

import at.torvaria.baselibrary.databasemanager.BaseConfigurationDao
import at.torvaria.baselibrary.databasemanager.DaoEmptyException
import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.dao.model.DistrictMessageCollection
import at.torvaria.landsalzburgapp.dao.model.LSVideo
import at.torvaria.landsalzburgapp.dao.model.RoadWebcam
import at.torvaria.landsalzburgapp.dao.model.ServiceContentItem
import at.torvaria.landsalzburgapp.dao.model.ServiceMessage
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassData
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassNews
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassRedeemedVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.PassValid

import com.github.salomonbrys.kotson.fromJson
import com.google.gson.Gson

import java.util.Date

import org.maplibre.geojson.FeatureCollection

/**
 * The gson passed in goes to the base class, and every method here uses it through the inherited
 * gson property. Reading and writing the same key must therefore use the same Gson settings.
 */
open class ConfigurationDao(dao: BaseConfigurationDao.RoomDao, gson: Gson): BaseConfigurationDao(dao, gson) {
    /**
     * Service Messages
     */
    fun saveServiceMessages(infoObject: ArrayList<ServiceMessage>) {
        // The whole list is written as a single JSON array string. An empty list is still stored,
        // so a later load returns an empty list rather than throwing.
        return saveConfiguration(CacheInfoKey.SERVICE_MESSAGE, gson.toJson(infoObject))
    }

    @Throws(DaoEmptyException::class)
    fun loadServiceMessages(): ArrayList<ServiceMessage> {
        // Kotson's reified fromJson keeps the element type of the generic ArrayList. A plain
        // Class-based Gson call would fill the list with LinkedTreeMap objects instead of
        // ServiceMessage objects. Malformed stored JSON surfaces as Gson's own parse exception,
        // not as DaoEmptyException.
        return gson.fromJson<ArrayList<ServiceMessage>>(getConfiguration(CacheInfoKey.SERVICE_MESSAGE)
                ?: throw DaoEmptyException("Empty Dao"))
    }

    /**
     * District Messages
     */
    fun saveDistrictMessages(infoObject: ArrayList<DistrictMessageCollection>) {
        return saveConfiguration(CacheInfoKey.DISTRICT_MESSAGE, gson.toJson(infoObject))
    }

    @Throws(DaoEmptyException::class)
    fun loadDistrictMessages(): ArrayList<DistrictMessageCollection> {
        return gson.fromJson<ArrayList<DistrictMessageCollection>>(getConfiguration(CacheInfoKey.DISTRICT_MESSAGE)
                ?: throw DaoEmptyException("Empty Dao"))
    }
    /**
     * Service Content
     */
    fun saveServiceContent(infoObject: ArrayList<ServiceContentItem>) {
        return saveConfiguration(CacheInfoKey.SERVICE_CONTENT, gson.toJson(infoObject))
    }

    @Throws(DaoEmptyException::class)
    fun loadServiceContent(): ArrayList<ServiceContentItem> {
        return gson.fromJson<ArrayList<ServiceContentItem>>(getConfiguration(CacheInfoKey.SERVICE_CONTENT)
                ?: throw DaoEmptyException("Empty Dao"))
    }

    /**
     * App Config
     */
    fun saveAppConfig(infoObject: AppConfig) {
        // AppConfig is stored as one JSON object, not as an array.
        return saveConfiguration(CacheInfoKey.APP_CONFIG, gson.toJson(infoObject))
    }

    @Throws(DaoEmptyException::class)
    fun loadAppConfig(): AppConfig {
        return gson.fromJson<AppConfig>(getConfiguration(CacheInfoKey.APP_CONFIG)
                ?: throw DaoEmptyException("Empty Dao"))
    }

    /**
     * Road Webcams
     */
    fun saveRoadWebcam(infoObject: ArrayList<RoadWebcam>) {
        return saveConfiguration(CacheInfoKey.ROAD_WEBCAM, gson.toJson(infoObject))
    }
    
    @Throws(DaoEmptyException::class)
    fun loadRoadWebcam(): ArrayList<RoadWebcam> {
        return gson.fromJson<ArrayList<RoadWebcam>>(getConfiguration(CacheInfoKey.ROAD_WEBCAM)
                ?: throw DaoEmptyException("Empty Dao"))
    }
    
    /**
     * Familypass
     */
    fun saveFamilypassData(infoObject: FamilypassData) {
        return saveConfiguration(CacheInfoKey.FAMILYPASS_DATA, gson.toJson(infoObject))
    }

    @Throws(DaoEmptyException::class)
    fun loadFamilypassData(): FamilypassData {
        return gson.fromJson<FamilypassData>(getConfiguration(CacheInfoKey.FAMILYPASS_DATA)
                ?: throw DaoEmptyException("Empty Dao"))
    }

    fun saveFamilypassNews(infoObject: ArrayList<FamilypassNews>) {
        return saveConfiguration(CacheInfoKey.FAMILYPASS_NEWS, gson.toJson(infoObject))
    }

    @Throws(DaoEmptyException::class)
    fun loadFamilypassNews(): ArrayList<FamilypassNews> {
        return gson.fromJson<ArrayList<FamilypassNews>>(getConfiguration(CacheInfoKey.FAMILYPASS_NEWS)
                ?: throw DaoEmptyException("Empty Dao"))
    }

    fun saveFamilypassPartners(infoObject: List<FamilypassPartner>) {
        // Only each partner's feature is kept; anything a FamilypassPartner holds outside its
        // feature is not written. For example, three partners become a FeatureCollection with
        // three features, in list order.
        val featureCollection = FeatureCollection.fromFeatures(infoObject.map { it.feature })
        saveConfiguration(CacheInfoKey.FAMILYPASS_PARTNERS, gson.toJson(featureCollection))
    }

    @Throws(DaoEmptyException::class)
    fun loadFamilypassPartners(): List<FamilypassPartner> {
        // The DaoEmptyException is thrown before parsing starts, so a missing key never reaches
        // FeatureCollection.fromJson. Stored text is read as GeoJSON, not through the shared Gson
        // instance.
        val featureCollection = FeatureCollection.fromJson(getConfiguration(CacheInfoKey.FAMILYPASS_PARTNERS) ?: throw DaoEmptyException("Empty Dao"))
        // A collection with no features list yields an empty list. Otherwise each feature is
        // wrapped back into a FamilypassPartner through its constructor, so the loaded partners
        // come back in the same order they were saved.
        return featureCollection?.features()?.map { FamilypassPartner(it) } ?: emptyList()
    }

    fun saveFamilypassParentLetters(infoObject: ArrayList<FamilypassParentLetter>) {
        return saveConfiguration(CacheInfoKey.FAMILYPASS_PARENT_LETTERS, gson.toJson(infoObject))
    }

    @Throws(DaoEmptyException::class)
    fun loadFamilypassParentLetters(): ArrayList<FamilypassParentLetter> {
        return gson.fromJson<ArrayList<FamilypassParentLetter>>(getConfiguration(CacheInfoKey.FAMILYPASS_PARENT_LETTERS)
                ?: throw DaoEmptyException("Empty Dao"))
    }

    fun saveFamilypassVouchers(infoObject: ArrayList<FamilypassVoucher>) {
        return saveConfiguration(CacheInfoKey.FAMILYPASS_VOUCHERS, gson.toJson(infoObject))
    }

    @Throws(DaoEmptyException::class)
    fun loadFamilypassVouchers(): ArrayList<FamilypassVoucher> {
        return gson.fromJson<ArrayList<FamilypassVoucher>>(getConfiguration(CacheInfoKey.FAMILYPASS_VOUCHERS)
                ?: throw DaoEmptyException("Empty Dao"))
    }

    fun saveFamilypassRedeemedVouchers(infoObject: ArrayList<FamilypassRedeemedVoucher>) {
        return saveConfiguration(CacheInfoKey.FAMILYPASS_REDEEMED_VOUCHERS, gson.toJson(infoObject))
    }

    @Throws(DaoEmptyException::class)
    fun loadFamilypassRedeemedVouchers(): ArrayList<FamilypassRedeemedVoucher> {
        return gson.fromJson<ArrayList<FamilypassRedeemedVoucher>>(getConfiguration(CacheInfoKey.FAMILYPASS_REDEEMED_VOUCHERS)
                ?: throw DaoEmptyException("Empty Dao"))
    }

    fun saveCheckValidity(infoObject: PassValid) {
        // PassValid is stored under its own key, apart from FamilypassData, so the two can be
        // saved and loaded independently.
        return saveConfiguration(CacheInfoKey.CHECK_VALIDITY, gson.toJson(infoObject))
    }

    @Throws(DaoEmptyException::class)
    fun loadCheckValidity(): PassValid {
        return gson.fromJson<PassValid>(getConfiguration(CacheInfoKey.CHECK_VALIDITY)
                ?: throw DaoEmptyException("Empty Dao"))
    }

    fun saveLastChecked(date: Date) {
        // The date text follows whatever date format the injected Gson instance uses.
        // loadLastChecked must parse it with the same instance to read it back.
        return saveConfiguration(CacheInfoKey.LAST_CHECKED, gson.toJson(date))
    }

    // Returns null when nothing is stored or the stored value can't be read
    fun loadLastChecked(): Date? {
        // The DaoEmptyException thrown inside the try is caught by the catch below. That is why,
        // unlike every other loader here, this method declares no @Throws.
        return try {
            gson.fromJson<Date>(getConfiguration(CacheInfoKey.LAST_CHECKED)
                    ?: throw DaoEmptyException("Empty Dao"))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Top Videos
     */
    fun saveTopVideos(infoObject: java.util.ArrayList<LSVideo>) {
        // On the JVM, Kotlin's ArrayList is a typealias of java.util.ArrayList, so this list type
        // matches the other savers.
        return saveConfiguration(CacheInfoKey.TOP_VIDEOS, gson.toJson(infoObject))
    }

    @Throws(DaoEmptyException::class)
    fun loadTopVideos(): java.util.ArrayList<LSVideo> {
        return gson.fromJson<ArrayList<LSVideo>>(getConfiguration(CacheInfoKey.TOP_VIDEOS)
                ?: throw DaoEmptyException("Empty Dao"))
    }

    /**
     * Each key has to be unique. If two save and load pairs shared a key, each would overwrite and
     * misread the other's JSON. The keys are declared var, so changing one at runtime points later
     * loads at a different entry, and data saved under the old key is no longer found.
     */
    class CacheInfoKey {
        companion object {
            var SERVICE_MESSAGE = "service-message"
            var DISTRICT_MESSAGE = "district-message"
            var PLAYLIST_OF_CHANNEL = "playlist-of-channel"
            var PLAYLIST_OF_START_AEREA = "playlist-of-startarea"
            var SERVICE_CONTENT = "service-content"
            var APP_CONFIG = "app-config"
            var ROAD_WEBCAM = "road-webcam"
            var FAMILYPASS_DATA = "familypass-data"
            var CHECK_VALIDITY = "check-validity"
            var LAST_CHECKED = "last-checked"
            var FAMILYPASS_NEWS = "familypass-news"
            var FAMILYPASS_PARTNERS = "familypass-partners"
            var FAMILYPASS_PARENT_LETTERS = "familypass-parent-letters"
            var FAMILYPASS_VOUCHERS = "familypass-vouchers"
            var FAMILYPASS_REDEEMED_VOUCHERS = "familypass-redeemed-vouchers"
            var TOP_VIDEOS = "top-videos"
        }
    }
}
