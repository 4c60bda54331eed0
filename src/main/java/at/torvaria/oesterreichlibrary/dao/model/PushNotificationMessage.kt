/*
 * Holds one push notification message; every field except title can be reassigned after
 * construction.
 */
package at.torvaria.oesterreichlibrary.dao.model

data class PushNotificationMessage(
    val title: String?,
    var body: String?,
    var senderName: String?,
    var creationTime: Long,
    var link: String?,
    var id: Int,
    var topicIds: ArrayList<Int>

)
