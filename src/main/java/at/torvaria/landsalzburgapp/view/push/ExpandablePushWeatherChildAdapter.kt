/*
 * Shows the content list of one collapsible section as switch rows, one PushWeatherGemeindeRow per
 * entry. Each bind wires the row's switch to itemClickListener.onClick with the adapter, the item,
 * its position and the new checked state, then hands the row to bindListener.onBindChildView to
 * fill in. updateData swaps in a new section and redraws every row.
 */
package at.torvaria.landsalzburgapp.view.push

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import at.torvaria.landsalzburgapp.view.bezirk.CollapsibleSection

@SuppressLint("NotifyDataSetChanged")
class ExpandablePushWeatherChildAdapter<T>(
    private var item : CollapsibleSection<T>? = null,
    var bindListener: ExpandablePushWeatherAdapter.OnBindView<T>,
    var itemClickListener: OnItemClickListener<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var allTopicChecked = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(
            PushWeatherGemeindeRow(
                parent.context
            )
        )
    }

    override fun getItemCount(): Int {
        // A missing section or missing content gives zero rows, so the adapter can exist before
        // any data arrives.
        return item?.content?.size ?: 0
    }

    /**
     * The cast holds because onCreateViewHolder only builds ChildViewHolder. item!! relies on
     * getItemCount returning zero while no section is set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExpandablePushWeatherChildAdapter<T>.ChildViewHolder).bind(item!!.content[position])
    }

    fun updateData(item: CollapsibleSection<T>) {
        this.item = item
        // A full redraw is used because the new section's content may differ in length and order.
        notifyDataSetChanged()
    }

    inner class ChildViewHolder(val view: PushWeatherGemeindeRow) : BaseViewHolder<T>(view), View.OnClickListener, View.OnLongClickListener {

        override fun onClick(v: View) {

        }

        override fun onLongClick(v: View): Boolean {
            return false
        }

        /**
         * Listeners are set again on every bind because rows are recycled. The switch lambda
         * captures this bind's item and reads adapterPosition when the switch changes.
         */
        override fun bind(item: T, renderType: Int) {
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)
            view.setSwitchChangedListener { buttonView, isChecked ->
                itemClickListener.onClick(this@ExpandablePushWeatherChildAdapter, item, adapterPosition, buttonView, isChecked)
            }

            // This runs after the listeners are attached, so the caller fills in an already wired
            // row.
            bindListener.onBindChildView(this@ExpandablePushWeatherChildAdapter, view, item, adapterPosition)
        }
    }

    interface OnItemClickListener<T> {
        /**
         * The empty default body lets implementers override it only when they need it.
         */
        fun onClick(adapter: ExpandablePushWeatherChildAdapter<T>, itemRes: T, position: Int, switch: CompoundButton, isChecked: Boolean) {

        }
    }
}
