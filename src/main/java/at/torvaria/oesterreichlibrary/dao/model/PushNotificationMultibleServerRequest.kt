/*
 * Wraps one Request carrying a device id, token, app name and lists of topics and topic names; all
 * fields are nullable.
 */
package at.torvaria.oesterreichlibrary.dao.model

data class PushNotificationMultibleServerRequest(
    val requestContent:Request
){   data class Request (
    val deviceId: String?,
    val deviceToken: String?,
    val appName: String?,
    val topics: List<String>?,
    val topicNames: List<String>?
)}
