package at.torvaria.baselibrary.databasemanager

/**
 * Raised when a key has no stored row in the local store.
 */
class DaoEmptyException(message: String) : Exception(message)
