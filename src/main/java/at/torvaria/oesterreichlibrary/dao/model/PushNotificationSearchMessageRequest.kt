/*
 * Wraps a message search query: app id, topic ids and names, a send-mode string, a result limit,
 * and from/to bounds.
 */
package at.torvaria.oesterreichlibrary.dao.model

data class   PushNotificationSearchMessageRequest(
    val frontendRequestContent:Request
) {
    data class Request(
        val appId: Int,
        val topicIds: ArrayList<Int>,
        val topics: ArrayList<String>,
        var sendAuto: String,
        val limit: Int,
        var from: Long,
        var to: Long
    )
}
