/*
 * Wraps a GeoJSON map Feature and exposes its properties as typed partner fields. Nothing is
 * cached: each getter reads the property from the feature again on every access. Missing values
 * become 0, "", false or an empty list. A present value of the wrong JSON type still fails in
 * asInt, asBoolean or asJsonArray.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import org.maplibre.geojson.Feature

class FamilypassPartner(val feature: Feature) {

    /**
     * Constants spelled exactly like the raw property keys. The short keys wi, ss, sz, ks and hst
     * are exposed below as wickeltisch, spielplatz, spielzimmer, kinderspeisekarte and hochstuhl.
     */
    enum class FamilypassPartnerParameters {
        KNr,
        kunde,
        kundenbezeichnung,
        strasse,
        plz,
        platzierungsort,
        bezirk,
        email,
        homepage,
        telefon,
        vorteilstext,
        rubrik,
        update_date,
        logoUri,
        bilderUri,
        wi,
        ss,
        sz,
        ks,
        hst,
        logoUER
    }

    val knr: Int
        get() {
            // asInt converts the JsonElement, so a non-numeric value such as "abc" throws instead
            // of falling back to 0.
            return feature.getProperty("KNr")?.asInt ?: 0
        }

    val kunde: String
        get() {
            // Falls back to "" when getStringProperty yields null.
            return feature.getStringProperty("kunde") ?: ""
        }

    val kundenbezeichnung: String
        get() {
            return feature.getStringProperty("kundenbezeichnung") ?: ""
        }

    val strasse: String
        get() {
            return feature.getStringProperty("strasse") ?: ""
        }

    val plz: Int
        get() {
            return feature.getProperty("plz")?.asInt ?: 0
        }

    val platzierungsort: String
        get() {
            return feature.getStringProperty("platzierungsort") ?: ""
        }

    val bezirk: String
        get() {
            return feature.getStringProperty("bezirk") ?: ""
        }

    val email: String
        get() {
            return feature.getStringProperty("email") ?: ""
        }

    val homepage: String
        get() {
            return feature.getStringProperty("homepage") ?: ""
        }

    val telefon: String
        get() {
            return feature.getStringProperty("telefon") ?: ""
        }

    val vorteilstext: String
        get() {
            return feature.getStringProperty("vorteilstext") ?: ""
        }

    val rubrik: String
        get() {
            return feature.getStringProperty("rubrik") ?: ""
        }

    val update_date: String
        get() {
            return feature.getStringProperty("update_date") ?: ""
        }

    val logoUri: String
        get() {
            return feature.getStringProperty("logoUri") ?: ""
        }

    val bilderUri: List<String>
        get() {
            // Expects an array of strings and builds a new list on each access. A value that is
            // not an array makes asJsonArray throw.
            return feature.getProperty("bilderUri")?.asJsonArray?.map { it.asString } ?: emptyList()
        }

    val wickeltisch: Boolean
        get() {
            // The Boolean flags below follow the same rule: false when the key is missing, the
            // asBoolean conversion otherwise.
            return feature.getProperty("wi")?.asBoolean ?: false
        }

    val spielplatz: Boolean
        get() {
            return feature.getProperty("ss")?.asBoolean ?: false
        }

    val spielzimmer: Boolean
        get() {
            return feature.getProperty("sz")?.asBoolean ?: false
        }

    val kinderspeisekarte: Boolean
        get() {
            return feature.getProperty("ks")?.asBoolean ?: false
        }

    val hochstuhl: Boolean
        get() {
            return feature.getProperty("hst")?.asBoolean ?: false
        }

    val logoUER: Boolean
        get() {
            return feature.getProperty("logoUER")?.asBoolean ?: false
        }
}
