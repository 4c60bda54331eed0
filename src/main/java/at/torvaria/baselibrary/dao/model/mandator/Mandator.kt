/*
 * A settings record; a bare Mandator() has both flags off, no predefined comments and no icon
 * config.
 */
package at.torvaria.baselibrary.dao.model.mandator

import at.torvaria.baselibrary.dao.model.icon.SvgIconConfig

data class Mandator(
        val protocolCollectionEnabled: Boolean = false,
        val iOSEnabled: Boolean = false,
        val predefinedComments: List<String> = mutableListOf<String>(),
        val svgIconConfig: SvgIconConfig? = null)
