/*
 * Message send modes, each paired with its lowercase string value.
 */
package at.torvaria.oesterreichlibrary.dao.model

enum class MessageSendType(val value: String) {
    AUTO("auto"),
    MANUALLY("manually"),
    ALL("all")
}
