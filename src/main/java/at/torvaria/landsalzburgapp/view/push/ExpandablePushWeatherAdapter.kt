/*
 * Feeds a RecyclerView with one ExpandablePushParentViewCell per CollapsibleSection, using a
 * single view type. Binding stamps the position into the cell, passes the section to the cell's
 * child adapter and then calls bindListener. Parent taps notify itemClickListener and then toggle
 * the cell. Child taps are routed to the same listener through the cell. updateData replaces the
 * list wholesale.
 */
package at.torvaria.landsalzburgapp.view.push

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import at.torvaria.landsalzburgapp.view.bezirk.CollapsibleSection

/**
 * itemRes starts empty and is held by reference, so outside changes to it show up here.
 */
class ExpandablePushWeatherAdapter<T>(private var bindListener: OnBindView<T>, private var itemClickListener: OnItemClickListener<T>? = null, private var itemRes: MutableList<CollapsibleSection<T>> = mutableListOf())
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ParentViewHolder(val view: ExpandablePushParentViewCell<T>) : BaseViewHolder<CollapsibleSection<T>>(view), View.OnLongClickListener, View.OnClickListener {
        override fun bind(item: CollapsibleSection<T>, renderType: Int) {
            // This position is captured at bind time and attached later to child events.
            view.parentPosition = adapterPosition
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)
            view.setDataSource(item)
            // bindListener runs after setDataSource, so its changes apply on top of the default
            // binding.
            bindListener.onBindParentView(view, item)
        }

        override fun onLongClick(v: View): Boolean {
            // Returning false leaves the long press unconsumed.
            return false
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // NO_POSITION appears while a holder is being removed, and returning here avoids
            // indexing itemRes with it.
            if (position == RecyclerView.NO_POSITION) return
            itemClickListener?.onParentClick(itemRes[position], position)
            // The listener sees the tap first, and then the cell toggles.
            view.isExpanded(!view.isExpanded)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The listener is passed down so child toggles reach it with the parent position.
        val cell = ExpandablePushParentViewCell<T>(parent.context, bindListener, itemClickListener)
        return ParentViewHolder(cell)
    }

    override fun getItemCount(): Int = itemRes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast always holds, because onCreateViewHolder only creates ParentViewHolder.
        val item = itemRes[position]
        (holder as ExpandablePushWeatherAdapter<T>.ParentViewHolder).bind(item)
    }

    fun updateData(itemRes: MutableList<CollapsibleSection<T>>) {
        this.itemRes = itemRes
        // Every row is rebound, so each cell gets a fresh parentPosition and section.
        notifyDataSetChanged()
    }

    interface OnItemClickListener<T> {
        /**
         * Both methods have empty default bodies, so an implementer overrides only the events it
         * needs.
         */
        fun onParentClick(itemRes: CollapsibleSection<T>, position: Int) {}
        fun onChildClick(adapter: ExpandablePushWeatherChildAdapter<T>, itemRes: T, headerPosition: Int, position: Int, button: CompoundButton, isChecked: Boolean) {}
    }

    /**
     * Implementers must provide both methods: one customises a section header cell, the other a
     * child row at its position.
     */
    interface OnBindView<T> {
        fun onBindParentView(view: ExpandablePushParentViewCell<T>, item: CollapsibleSection<T>)
        fun onBindChildView(adapter: ExpandablePushWeatherChildAdapter<T>, view: PushWeatherGemeindeRow, item: T, position: Int)
    }

}
