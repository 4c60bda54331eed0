/*
 * Wraps one Request with a nullable device id, token, app name and a single topic id string.
 */
package at.torvaria.oesterreichlibrary.dao.model

data class PushNotificationServerRequest(
    val requestContent:Request
){   data class Request (
            val deviceId: String?,
            val deviceToken: String?,
            val appName: String?,
            val topicId: String?
)}
