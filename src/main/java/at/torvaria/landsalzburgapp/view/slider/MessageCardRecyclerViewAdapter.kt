/*
 * Adapts a list of items of any type into article cards for a RecyclerView. A Builder collects the
 * data, a Formatter that maps each item to a ViewItem, a click listener and placeholder and
 * failure drawables; build() hands the builder itself to the adapter, which reads all of them from
 * it afterwards. On bind, DataSet formats the item at the position and MessageViewHolder writes
 * the title and image into an ArticleCardViewCell. Clicks map the holder's position back to the
 * raw item, not to the ViewItem.
 */
package at.torvaria.landsalzburgapp.view.slider

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import java.util.Date

class MessageCardRecyclerViewAdapter<T>(
    var context: Context,
    var builder: Builder<T>,
) :
    RecyclerView.Adapter<MessageCardRecyclerViewAdapter<T>.MessageViewHolder>() {

    /**
     * Both methods have empty defaults, so implementers override only the events they need.
     */
    interface OnItemClickListener<T> {
        fun onClick(adapter: MessageCardRecyclerViewAdapter<T>, itemRes: T, view: View, position: Int) {}
        fun onLongClick(adapter: MessageCardRecyclerViewAdapter<T>, itemRes: T, view: View, position: Int) {}
    }

    interface Formatter<T> {
        fun format(item: T): MessageCardRecyclerViewAdapter.ViewItem?
    }

    class DataSet<T>(var data: List<T>) {

        var formatter: MessageCardRecyclerViewAdapter.Formatter<T>? = null

        /**
         * Throws IndexOutOfBoundsException for a position outside data.
         */
        fun format(position: Int): MessageCardRecyclerViewAdapter.ViewItem {
            return format(data[position])
        }

        fun format(item: T): MessageCardRecyclerViewAdapter.ViewItem {
            // Falls back to an empty item when no formatter is set or it yields nothing
            formatter?.format(item)?.let {
                return it
            }
            return MessageCardRecyclerViewAdapter.ViewItem("", null, null)
        }
    }

    data class ViewItem(
        val title: String?,
        val backgroundImagePath: String?,
        val pubdatum: Date?,
    )

    inner class MessageViewHolder(val view: ArticleCardViewCell) : BaseViewHolder<ViewItem>(view),
        View.OnClickListener, View.OnLongClickListener {

        override fun bind(item: ViewItem, viewType: Int) {

            // Listeners are set again on every bind; the holder itself handles both events.
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)

            view.setTitle(item.title)


            // With a path, the failure image is set before loading so it applies if this load
            // fails; without one, the image of an earlier bind is cleared and only the placeholder
            // is shown.
            item.backgroundImagePath?.also {
                builder.failedImage?.let {
                    view.setFailureImage(it)
                }
                view.setBackgroundImageURI(it)
            } ?: run {
                builder.placeholderImage?.let {
                    view.setPlaceholderImage(it)
                }
                view.setBackgroundImageURI(null)
            }
        }

        override fun onClick(v: View) {
            // adapterPosition can be NO_POSITION (-1) during removal animations; such clicks are
            // ignored.
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            // The item is looked up in dataSet.data by position, so the listener gets the
            // unformatted item.
            builder.itemClickListener?.onClick(this@MessageCardRecyclerViewAdapter, builder.dataSet.data[position], v, position)
        }

        override fun onLongClick(v: View): Boolean {
            if (adapterPosition == RecyclerView.NO_POSITION) return false
            builder.itemClickListener?.onLongClick(this@MessageCardRecyclerViewAdapter, builder.dataSet.data[adapterPosition], v, adapterPosition)

            // Returning false reports the long press as not consumed.
            return false
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = ArticleCardViewCell(parent.context)

        return MessageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return builder.dataSet.data.size
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {

        // Formatting runs at every bind, not once per item.
        val item = builder.dataSet.format(position)

        holder.bind(item)
    }


    fun updateData(data: List<T>) {
        builder.dataSet.data = data
        // Every row is rebound, since no item-level change is reported.
        notifyDataSetChanged()
    }

    class Builder<T>(private val context: Context) {

        /**
         * The adapter reads this same DataSet through the builder, so setData after build()
         * changes the adapter's items without notifying it; updateData does notify.
         */
        val dataSet = DataSet<T>(listOf())

        var itemClickListener: OnItemClickListener<T>? = null

        var placeholderImage: Drawable? = null

        var failedImage: Drawable? = null

        fun setFormatter(formatter: Formatter<T>): Builder<T> {
            this.dataSet.formatter = formatter
            return this
        }

        fun setData(data: List<T>): Builder<T> {
            this.dataSet.data = data
            return this
        }

        /**
         * The var itemClickListener already generates a JVM setter with this signature; the rename
         * avoids the clash, and Kotlin callers still use setItemClickListener.
         */
        @JvmName("setItemClickListener_2")
        fun setItemClickListener(closure: OnItemClickListener<T>): Builder<T> {
            this.itemClickListener = closure
            return this
        }

        @JvmName("setPlaceholderImage_2")
        fun setPlaceholderImage(drawable: Drawable): Builder<T> {
            this.placeholderImage = drawable
            return this
        }

        fun setFailedImageImage(drawable: Drawable): Builder<T> {
            this.failedImage = drawable
            return this
        }

        /**
         * Passes this builder, not a copy of its values, so the adapter sees later builder
         * changes.
         */
        fun build(): MessageCardRecyclerViewAdapter<T> {
            return MessageCardRecyclerViewAdapter(context, this)
        }
    }
}
