/*
 * Names six Gson model kinds, with no behaviour of their own.
 */
package at.torvaria.baselibrary.dao.util

enum class GsonModel{
    DEFAULT,
    CONTWISE2,
    RESOURCE,
    CONFIG,
    GEO_OBJECT,
    BOOKMARK
}
