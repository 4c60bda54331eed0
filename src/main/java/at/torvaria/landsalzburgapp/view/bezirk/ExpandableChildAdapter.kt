/*
 * Shows the items of one CollapsibleSection as LandSalzburgDefaultImageButton rows. bindListener
 * fills each button, and itemClickListene receives each tap together with this adapter, so one
 * listener can serve the adapters of several sections. updateData swaps in a new section and
 * redraws all rows.
 */
package at.torvaria.landsalzburgapp.view.bezirk

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import at.torvaria.landsalzburgapp.view.start.LandSalzburgDefaultImageButton

class ExpandableChildAdapter <T>(
    private var item: CollapsibleSection<T>? = null,
    var bindListener: ExpandableAdapter.OnBindView<T>,
    var itemClickListene: OnItemClickListener<T>
) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(LandSalzburgDefaultImageButton(parent.context))
    }

    /**
     * A null section gives zero rows, so the non-null assertions in binding and clicks are only
     * reached once a section is set.
     */
    override fun getItemCount(): Int = item?.content?.size?:0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExpandableChildAdapter<T>.ChildViewHolder).bind(item!!.content.get(position))
    }
    fun updateData(item:CollapsibleSection<T>){
        this.item = item
        this.notifyDataSetChanged()
    }
    inner class ChildViewHolder(val view:LandSalzburgDefaultImageButton) :BaseViewHolder<T>(view),View.OnClickListener,View.OnLongClickListener{
        override fun onLongClick(v: View): Boolean {
            return false
        }

        override fun onClick(v: View) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // The tapped item is taken from the adapter's section, not from the holder, and is
            // looked up by the current adapterPosition.
            itemClickListene.onClick(this@ExpandableChildAdapter,item!!.content.get(adapterPosition),adapterPosition)
        }

        override fun bind(item: T,@RenderType renderType:Int) {
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)
            bindListener.onBindChildView(view,item)
        }

    }
    interface OnItemClickListener<T>{
        /**
         * The body is empty by default, so an implementer may leave this callback out.
         */
        fun onClick(adapter:ExpandableChildAdapter<T>,itemRes: T, position: Int){}
    }

}
