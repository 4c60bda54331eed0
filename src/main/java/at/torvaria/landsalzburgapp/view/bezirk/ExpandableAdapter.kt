/*
 * Lists collapsible sections in a RecyclerView, with one ExpandableParentViewCell per section.
 * Binding hands the section to the cell and then to bindListener for caller-specific setup. A tap
 * reports the section to the optional click listener and then flips the cell's expanded flag.
 * updateData swaps the whole section list.
 */
package at.torvaria.landsalzburgapp.view.bezirk

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import at.torvaria.landsalzburgapp.view.start.LandSalzburgDefaultImageButton

class ExpandableAdapter<T>(
    private var bindListener: OnBindView<T>,
    private var itemClickListener: OnItemClickListener<T>?= null,
    private var itemRes:List<CollapsibleSection<T>> = ArrayList()

):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = ExpandableParentViewCell<T>(parent.context,
            bindListener,
            itemClickListener
        )
        return ParentViewHolder(cell)
    }

    override fun getItemCount(): Int = itemRes.size

    /**
     * Every holder comes from onCreateViewHolder, so this cast holds for all rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExpandableAdapter<T>.ParentViewHolder).bind(itemRes.get(position))
    }

    inner class ParentViewHolder(val view:ExpandableParentViewCell<T>): BaseViewHolder<CollapsibleSection<T>>(view),View.OnClickListener,View.OnLongClickListener{
        override fun onLongClick(v: View): Boolean {
            return false
        }

        override fun onClick(v: View) {
            // A holder that is being removed or is not yet laid out has no position, so the tap is
            // ignored instead of indexing itemRes with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener?.onParentClick(itemRes.get(adapterPosition),adapterPosition)
            view.isExpanded(!view.isExpanded())
        }

        override fun bind(item: CollapsibleSection<T>,@RenderType renderType:Int) {
            // Stores the position at bind time so the cell knows its section index; each rebind
            // refreshes it.
            view.parentPosition = adapterPosition
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)
            view.setDataSource(item)
            bindListener.onBindParentView(view,item)
        }

    }
    /**
     * Replaces the list reference and redraws every row; notifyDataSetChanged gives no per-item
     * animations.
     */
    fun updateData(itemRes: List<CollapsibleSection<T>>){
        this.itemRes = itemRes
        this.notifyDataSetChanged()
    }
    interface OnBindView<T>{
        fun onBindParentView(view: ExpandableParentViewCell<T>, item: CollapsibleSection<T>)
        fun onBindChildView(view:LandSalzburgDefaultImageButton,item:T)
    }
    interface OnItemClickListener<T>{
        /**
         * Both callbacks have empty defaults, so a listener overrides only the ones it needs.
         */
        fun onParentClick(itemRes: CollapsibleSection<T>, position: Int){}
        fun onChildClick(itemRes: T,headerPosition:Int, position: Int){}
    }

}
