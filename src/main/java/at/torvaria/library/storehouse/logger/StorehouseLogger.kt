/*
 * Pairs a strategy's call-site info and tag with a LivestyleLogger that keeps step names in
 * insertion order.
 */
package at.torvaria.library.storehouse.logger

/**
 * What a strategy tells the logger about itself: where it was built ([lgLogInfo]), which strategy
 * it is ([loggerTag]) and the steps it took ([lgLivestyleLogger]).
 */
class StorehouseLogger(val lgLogInfo: AutoLogInfo, val loggerTag: String) {

    val lgLivestyleLogger = LivestyleLogger()
}

/**
 * Records the steps of one strategy run, e.g. "NETWORK -> LOCAL_STORAGE".
 */
class LivestyleLogger {

    private val steps = mutableListOf<String>()

    /**
     * add and printEvent lock the same instance, so a print never sees the list mid-change. With
     * no steps, printEvent returns an empty string.
     */
    @Synchronized
    fun add(step: String) {
        steps.add(step)
    }

    @Synchronized
    fun printEvent(): String = steps.joinToString(" -> ")
}
