package at.torvaria.library.storehouse.logger

/**
 * A tag (log tag or preference name) for [clazz]: its simple name.
 */
fun getTag(clazz: Class<*>): String = clazz.simpleName
