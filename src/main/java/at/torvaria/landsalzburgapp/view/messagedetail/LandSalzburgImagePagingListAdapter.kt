/*
 * RecyclerView adapter that shows image items, each an optional image path with a caption, in
 * LandSalzburgImagePagingViewCell rows. Each holder listens for clicks and long clicks on its own
 * cell. It forwards them, together with the item at its current position, to the optional
 * OnItemClickListener. The list is only replaced as a whole through updateData, which rebinds
 * every row.
 */
package at.torvaria.landsalzburgapp.view.messagedetail

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.baselibrary.view.adapter.BaseViewHolder

class LandSalzburgImagePagingListAdapter(
    private val context: Context,
    private var dataSourceContent: List<ViewItem> = mutableListOf(),
    private val itemClickListener: OnItemClickListener? = null,
    private val placeholderImage: Drawable? = null,
    private val failedImage: Drawable? = null
) : RecyclerView.Adapter<LandSalzburgImagePagingListAdapter.ImageViewHolder>() {

    data class ViewItem (
        val imagePath: String?,
        var imageText: String?
    )

    interface OnItemClickListener {
        /**
         * Both methods have empty default bodies, so an implementation can override just the one
         * it needs.
         */
        fun onClick(adapter: LandSalzburgImagePagingListAdapter, resItem: ViewItem, view: LandSalzburgImagePagingViewCell, position: Int) {}
        fun onLongClick(adapter: LandSalzburgImagePagingListAdapter, resItem: ViewItem, view: LandSalzburgImagePagingViewCell, position: Int) {}
    }

    inner class ImageViewHolder (val view: LandSalzburgImagePagingViewCell): BaseViewHolder<ViewItem>(view),
        View.OnClickListener, View.OnLongClickListener {
        override fun onClick(v: View) {
            // The position is NO_POSITION while the holder is being removed or before a pending
            // layout; indexing the list with it would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            this@LandSalzburgImagePagingListAdapter.itemClickListener?.onClick(this@LandSalzburgImagePagingListAdapter, this@LandSalzburgImagePagingListAdapter.dataSourceContent[adapterPosition], this.view, adapterPosition)
        }

        override fun onLongClick(v: View): Boolean {
            if (adapterPosition == RecyclerView.NO_POSITION) return false
            this@LandSalzburgImagePagingListAdapter.itemClickListener?.onLongClick(this@LandSalzburgImagePagingListAdapter, this@LandSalzburgImagePagingListAdapter.dataSourceContent[adapterPosition], this.view, adapterPosition)
            // Returning false leaves the long press unconsumed, so the view still performs a click
            // when the finger lifts, and onClick fires as well.
            return false
        }

        override fun bind(item: ViewItem, viewType: Int) {
            // The holder itself is the listener and looks up the item by position at click time,
            // so it stays correct when the holder is reused for another row.
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)

            view.setImageText(item.imageText)

            val imagePath = item.imagePath
            // Placeholder and failure drawables are set before loading so they are in place when
            // the request starts; if a drawable is null the cell keeps what it had. Without a path
            // the image of an earlier bind is cleared.
            if(imagePath == null) {
                this@LandSalzburgImagePagingListAdapter.placeholderImage?.let {
                    view.setPlaceholderImage(it)
                }
                view.setBackgroundImageURI(null)
            }else {
                this@LandSalzburgImagePagingListAdapter.failedImage?.let {
                    view.setFailureImage(it)
                }
                view.setBackgroundImageURI(imagePath)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LandSalzburgImagePagingListAdapter.ImageViewHolder {
        // viewType is ignored because every row is the same cell type.
        return ImageViewHolder(LandSalzburgImagePagingViewCell(parent.context))
    }

    override fun getItemCount(): Int {
        return dataSourceContent.size
    }

    override fun onBindViewHolder(holder: LandSalzburgImagePagingListAdapter.ImageViewHolder, position: Int) {
        val item = dataSourceContent[position]
        holder.bind(item)
    }

    fun updateData(data: List<ViewItem>) {
        // The given list is stored, not copied; notifyDataSetChanged rebinds every row because no
        // finer change is reported.
        this.dataSourceContent = data
        this.notifyDataSetChanged()
    }

}
