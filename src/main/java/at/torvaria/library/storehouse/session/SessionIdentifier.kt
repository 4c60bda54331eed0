package at.torvaria.library.storehouse.session

/**
 * Identifies one session and the strategy built from it (compared by identity).
 */
class SessionIdentifier
