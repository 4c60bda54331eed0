/*
 * Lets callers hand over view work before the binding exists. onCreate calls the subclass's
 * inflateBinding after super.onCreate, sets the root as content and drains the queue.
 * getBindingAsync moves to the main thread, then runs the block, queues it or drops it.
 * pendingBindingBlocks and binding are therefore only touched on the main thread.
 */
package at.torvaria.baselibrary.customviewcontroller

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding

import com.github.salomonbrys.kodein.android.KodeinAppCompatActivity

/**
 * Kodein-aware activity that inflates its view binding in onCreate and sets it as content view.
 *
 * Work that needs the binding can be handed to getBindingAsync: it runs on the main thread as soon
 * as the binding exists. With exitOnLifeCycleDestroy such work is dropped once the activity is
 * destroyed.
 */
abstract class BaseLKodeinAppCompatActivity<VB : ViewBinding>(
    private val exitOnLifeCycleDestroy: Boolean = true
) : KodeinAppCompatActivity() {

    lateinit var binding: VB
        private set

    private val pendingBindingBlocks = mutableListOf<() -> Unit>()

    abstract fun inflateBinding(): VB

    /**
     * The toolbar of this screen, or null when it has none.
     */
    abstract fun getToolbar(): Toolbar?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)

        // Work queued before the binding existed runs now, in the order it was queued.
        val blocks = pendingBindingBlocks.toList()
        // Copying and clearing first keeps the loop off the live list. A block that calls
        // getBindingAsync meanwhile finds binding set and runs at once instead of being queued.
        pendingBindingBlocks.clear()
        blocks.forEach { it() }
    }

    /**
     * Runs block on the main thread once the binding exists; callable from any thread.
     */
    fun getBindingAsync(block: () -> Unit) {
        runOnUiThread {
            // The check runs when the block reaches the main thread, not at the call, so a block
            // posted just before destruction is dropped as well.
            if (exitOnLifeCycleDestroy && lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return@runOnUiThread
            }
            if (this::binding.isInitialized) {
                block()
            } else {
                pendingBindingBlocks.add(block)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (exitOnLifeCycleDestroy) {
            pendingBindingBlocks.clear()
        }
    }
}
