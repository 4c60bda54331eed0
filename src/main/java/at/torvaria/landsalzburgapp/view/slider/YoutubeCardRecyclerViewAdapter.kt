/*
 * Shows a list of values of any type as YouTube video cards in a RecyclerView. A Builder collects
 * the data list, a Formatter that turns each value into a ViewItem (title, video ID, thumbnail)
 * and a click listener, then passes itself to the adapter. On each bind the adapter formats the
 * value at that position and the holder loads the result into a YoutubePlayerView. Clicks report
 * the raw value, not the ViewItem, and updateData swaps the shared list and redraws every card.
 */
package at.torvaria.landsalzburgapp.view.slider

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.view.adapter.BaseViewHolder

/**
 * The builder is kept by reference, so a later setData on it changes what the adapter reads, but
 * only updateData notifies RecyclerView of the change.
 */
class YoutubeCardRecyclerViewAdapter<T>(
        private var context: Context,
        private var lifecycle: Lifecycle,
        private var builder: YoutubeCardRecyclerViewAdapter.Builder<T>,
): RecyclerView.Adapter<YoutubeCardRecyclerViewAdapter<T>.YoutubeViewHolder>() {

    inner class YoutubeViewHolder(val view: YoutubePlayerView): BaseViewHolder<ViewItem>(view), View.OnClickListener, View.OnLongClickListener {
        override fun onClick(v: View) {
            // Reads from the current data list by adapterPosition; after updateData the index
            // refers to the new list, and a click on a holder with no position is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            builder.itemClickListener?.onClick(this@YoutubeCardRecyclerViewAdapter, builder.dataSet.data[adapterPosition], v, adapterPosition)
        }

        override fun onLongClick(v: View): Boolean {
            if (adapterPosition == RecyclerView.NO_POSITION) return false
            builder.itemClickListener?.onLongClick(this@YoutubeCardRecyclerViewAdapter, builder.dataSet.data[adapterPosition], v, adapterPosition)
            // Returning false leaves the long press unconsumed, so releasing the press can also
            // fire onClick.
            return false
        }

        override fun bind(item: ViewItem, viewType: Int) {
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)
            // Runs on every bind; LifecycleRegistry ignores an observer that is already
            // registered.
            view.addObserverToLifecycle(lifecycle)
            // After updateData the same card view is bound again, so its cover and hidden player
            // are reset first.
            view.showCoverage()
            view.cueVideo(item.videoID)
            view.setTitle(item.title)

            // A null thumbnail clears the image of an earlier bind.
            view.setBackgroundImageURI(item.thumbnail)
        }

    }

    interface OnItemClickListener<T> {
        /**
         * Empty default bodies let a listener override only one of the two callbacks.
         */
        fun onClick(adapter: YoutubeCardRecyclerViewAdapter<T>, itemRes: T, view: View, position: Int) {}
        fun onLongClick(adapter: YoutubeCardRecyclerViewAdapter<T>, itemRes: T, view: View, position: Int) {}
    }

    class Builder<S>(private val context: Context, private var lifecycle: Lifecycle) {
        /**
         * A val that starts empty; setData and updateData replace its list, never the DataSet
         * itself.
         */
        val dataSet: DataSet<S> = DataSet(emptyList())
        var itemClickListener: OnItemClickListener<S>? = null
        var placeholderImage: Drawable? = null
        var failedImage: Drawable? = null

        fun setFormatter(formatter: Formatter<S>) = apply { dataSet.formatter = formatter }
        fun setData(data: List<S>) = apply { dataSet.data = data }
        fun setItemClickListener(closure: OnItemClickListener<S>) = apply { itemClickListener = closure }
        fun setPlaceholderImage(drawable: Drawable) = apply { placeholderImage = drawable }
        fun setFailedImageImage(drawable: Drawable) = apply { failedImage = drawable }

        /**
         * Passing this builder makes the adapter and builder share one DataSet and listener.
         */
        fun build() = YoutubeCardRecyclerViewAdapter(
                context,
                lifecycle,
                this,
        )
    }

    class DataSet<T>(
            var data: List<T>
    ) {
        var formatter: Formatter<T>? = null

        /**
         * For example, format(2) formats data[2]; a position outside the list throws
         * IndexOutOfBoundsException.
         */
        fun format(position: Int) = format(data[position])
        // Falls back to an empty item when no formatter is set
        fun format(data: T) = formatter?.format(data) ?: ViewItem("", "", null)
    }

    interface Formatter<T> {
        fun format(data: T): ViewItem
    }

    data class ViewItem(val title: String, val videoID: String, val thumbnail: String?)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YoutubeViewHolder {
        return YoutubeViewHolder(YoutubePlayerView(parent.context))
    }

    override fun getItemCount() = builder.dataSet.data.size

    override fun onBindViewHolder(holder: YoutubeViewHolder, position: Int) {
        // Holders are not pooled, so each card that leaves the screen is dropped and a new
        // YoutubePlayerView is built for the next one.
        holder.setIsRecyclable(false)
        holder.bind(builder.dataSet.format(position))
    }

    fun updateData(data: List<T>) {
        builder.dataSet.data = data
        // Every visible card is bound again, re-cueing its video.
        notifyDataSetChanged()
    }
}
