/*
 * Data holder for a push topic: a required identifier and name, and an optional display name and
 * group.
 */
package at.torvaria.oesterreichlibrary.util

data class PushNotificationTopic(var identifier: String,
                                 var name: String,
                                 var displayName: String? = null,
                                 var group: String? = null)
