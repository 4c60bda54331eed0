/*
 * Holds the URLs of the app's configurable web pages, such as the imprint, magazine and video
 * platform pages. Every field is a nullable var that defaults to null, so an instance can be built
 * with no arguments, and any URL left unset stays null.
 */
package at.torvaria.landsalzburgapp.dao.model

data class AppConfig(var dataProtectionUrl: String? = null,
                     var imprintUrl: String? = null,
                     var magazinUrl: String? = null,
                     var covid19Url: String? = null,
                     var tickerUrl: String? = null,
                     var fromTheCountryUrl: String? = null,
                     var covid19SelfTestInfoUrl: String? = null,
                     var videoPlattformUrl: String? = null)
