/*
 * Wraps a snapping RecyclerView from the inflated layout together with left and right arrow
 * buttons that step the list one item at a time. The arrow handlers and the snap callback both
 * read the first completely visible position and the layout manager's item count, so a layout
 * manager must be set before they mean anything. On each snap, the arrows are shown or hidden for
 * the first, last or a middle position, and then the caller's listener is told. The remaining
 * public methods pass the adapter, the layout manager and scroll requests straight to the inner
 * list.
 */
package at.torvaria.landsalzburgapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.torvaria.landsalzburgapp.databinding.LayoutMultisnapviewBinding

import com.takusemba.multisnaprecyclerview.OnSnapListener

class LandSalzburgMultiSnapRecyclerView : FrameLayout {

    /**
     * Holds the caller's snap listener; while it is null, snaps only update the arrows.
     */
    private var listener: OnSnapListener? = null
    private var binding: LayoutMultisnapviewBinding
    constructor(context: Context):this(context,null)
    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :super(context,attrs,defStyleAttr){
        binding = LayoutMultisnapviewBinding.inflate(LayoutInflater.from(context), this,true)
        // The left arrow starts hidden because no scroll has happened yet, so the view begins at
        // the first item.
        binding.ibSwipeleft.visibility = View.GONE
        binding.ibSwipeleft.setOnClickListener {
            // When no item is fully visible the position is -1, so i becomes -2 and the check
            // below skips the scroll.
            val i = getVisiblePosition() - 1
            if (i >= 0){
                binding.recyclerViewContent.smoothScrollToPosition(i)
            }
        }
        binding.ibSwiperight.setOnClickListener{
            val i = getVisiblePosition() + 1
            if (i <= getItemCount()){
                binding.recyclerViewContent.smoothScrollToPosition(i)
            }
        }
        binding.recyclerViewContent.setOnSnapListener(object :OnSnapListener{
            override fun snapped(position: Int) {
                // Visibility follows the first completely visible item, not the snapped position
                // argument; e.g. with 5 items, i = 4 shows the left arrow and hides the right one.
                val i = getVisiblePosition()
                when {
                    i == 0 -> {
                        binding.ibSwipeleft.visibility = View.GONE
                        binding.ibSwiperight.visibility = View.VISIBLE
                    }
                    i == getItemCount() - 1 -> {
                        binding.ibSwipeleft.visibility = View.VISIBLE
                        binding.ibSwiperight.visibility = View.GONE
                    }
                    else -> {
                        binding.ibSwipeleft.visibility = View.VISIBLE
                        binding.ibSwiperight.visibility = View.VISIBLE
                    }
                }
                listener?.snapped(position)
            }
        })
    }
    /**
     * Reads the first completely visible adapter position from a LinearLayoutManager, falling back
     * to a GridLayoutManager cast, and returns 0 when no layout manager is set.
     */
    private fun getVisiblePosition(): Int {
        val layoutManager = binding.recyclerViewContent.layoutManager
        val linearLayoutManager = if (layoutManager is LinearLayoutManager) layoutManager else null
        var firstVisible = linearLayoutManager?.findFirstCompletelyVisibleItemPosition()?:0
        if (linearLayoutManager == null){
            val layoutManager1 =
                binding.recyclerViewContent.layoutManager as? GridLayoutManager
            firstVisible = layoutManager1?.findFirstCompletelyVisibleItemPosition()?:0
        }

        return firstVisible
    }
    private fun getItemCount():Int{
        val layoutManager = binding.recyclerViewContent.layoutManager
        // This is zero when no layout manager is attached.
        var itemCount = layoutManager?.itemCount?:0
        return itemCount
    }
    fun hideSwipeButtons(){
        binding.ibSwipeleft.visibility = View.GONE
        binding.ibSwiperight.visibility = View.GONE
    }
    fun wipeButton(hide:Boolean){
        binding.ibSwipeleft.visibility = View.GONE
        binding.ibSwiperight.visibility = View.VISIBLE
    }
    fun setOnSnapListener(listener: OnSnapListener){
        this.listener = listener
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?){
        binding.recyclerViewContent.adapter = adapter
    }
    fun smoothScrollToPosition(position: Int){
        binding.recyclerViewContent.smoothScrollToPosition(position)
    }
    fun setLayoutManager(layout: RecyclerView.LayoutManager){
        binding.recyclerViewContent.layoutManager = layout
    }

}
