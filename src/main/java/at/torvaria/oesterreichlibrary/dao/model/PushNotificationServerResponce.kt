/*
 * Holds the single boolean result flag of a server reply.
 */
package at.torvaria.oesterreichlibrary.dao.model

data class PushNotificationServerResponce(val result:Boolean)
