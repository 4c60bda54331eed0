package at.torvaria.library.storehouse.strategy

/**
 * What a multi strategy does when one registered strategy fails. Without a routine the whole
 * multi strategy fails.
 */
sealed class MultiErrorHandlingRoutine {

    /** The failed strategy is left out of the responses and the others go on. */
    class SkipError : MultiErrorHandlingRoutine()
}
