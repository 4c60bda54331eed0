package at.torvaria.baselibrary.oldcacheabletool

/**
 * Listener type for logging of the old cacheable tool.
 */
interface CacheableLoggable
