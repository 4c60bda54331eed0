/*
 * Signals that a requested key has no stored content.
 */
package at.torvaria.oesterreichlibrary.dao

class DaoEmptyException(message : String) : Exception(message)
