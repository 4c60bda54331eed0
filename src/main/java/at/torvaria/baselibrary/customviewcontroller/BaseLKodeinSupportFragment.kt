/*
 * Defers work until the fragment has a view. getViewAsync calls runOrQueue directly on the main
 * thread, or posts it there through mainHandler, so pendingViewBlocks is only used on that thread.
 * runOrQueue runs the block when a view exists and queues it otherwise. onViewCreated drains the
 * queue after super, and onDestroy empties it.
 */
package at.torvaria.baselibrary.customviewcontroller

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.github.salomonbrys.kodein.android.KodeinSupportFragment

/**
 * Kodein-aware fragment. Work that needs the fragment's view can be handed to getViewAsync: it runs
 * on the main thread while the view exists, or else once the next view is created. Work still
 * waiting when the fragment is destroyed is dropped.
 */
abstract class BaseLKodeinSupportFragment : KodeinSupportFragment() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val pendingViewBlocks = mutableListOf<() -> Unit>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val blocks = pendingViewBlocks.toList()
        pendingViewBlocks.clear()
        blocks.forEach { it() }
    }

    /**
     * Runs block on the main thread once the view exists; callable from any thread.
     */
    fun getViewAsync(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runOrQueue(block)
        } else {
            mainHandler.post { runOrQueue(block) }
        }
    }

    private fun runOrQueue(block: () -> Unit) {
        // view is null before onCreateView and after onDestroyView, so a block that arrives
        // between two views waits for the next onViewCreated.
        if (view != null) {
            block()
        } else {
            pendingViewBlocks.add(block)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingViewBlocks.clear()
    }
}
