/*
 * A LiveData written only through publish. publish sets value directly, so it must run on the main
 * thread, as Strategy's execute does. An observer that attaches late sees only the latest state.
 */
package at.torvaria.library.storehouse.task

import androidx.lifecycle.LiveData
import at.torvaria.library.storehouse.ResponseListener

/**
 * Output of a session: every strategy built with this task publishes the same [ResponseListener]
 * states its call handler gets (Loading, then Success or Error), so it can be observed like any
 * LiveData. Values are set on the main thread.
 */
class Task<T> : LiveData<ResponseListener<T>>() {

    internal fun publish(listener: ResponseListener<T>) {
        value = listener
    }
}
