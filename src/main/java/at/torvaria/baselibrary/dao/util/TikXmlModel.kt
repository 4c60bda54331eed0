/*
 * Selects the parser setup in TikXmlFactory; only RSS adds a date converter.
 */
package at.torvaria.baselibrary.dao.util

enum class TikXmlModel{
    OTHER,
    RSS
}
