/*
 * Picks an app language code from the device's default locale.
 */
package at.torvaria.baselibrary.util

import java.util.Locale

class LocaleUtil(private val supportedAppLanguage: Array<String>, private var defaultLanguage: String) {


    object LanguageCode {
        const val DE = "de"
        const val EN = "en"
        const val IT = "it"
    }

    constructor() : this(emptyArray(), LanguageCode.EN)

    /**
     * Returns the first supported code contained in the lowercased locale language, otherwise the
     * default. For example, device "de" with supported ["en","de"] gives "de", and the no-argument
     * constructor always gives "en".
     */
    val supportedLanguage: String
        get() {
            val lang = Locale.getDefault().language.lowercase(Locale.ROOT)
            for (s in supportedAppLanguage) {
                if (lang.contains(s))
                    return s
            }
            return defaultLanguage
        }
    val supportedContwiseLanguage: String
        get() {
            val lang = Locale.getDefault().language.lowercase(Locale.ROOT)

            for (s in supportedAppLanguage) {
                if (lang.contains(s))
                    return s
            }

            return defaultLanguage
        }
}
