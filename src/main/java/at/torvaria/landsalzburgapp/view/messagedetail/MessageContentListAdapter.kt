/*
 * Turns one message text into RecyclerView rows by splitting it at the TextNativeItem markers.
 * Text fragments and found markers alternate, with text at even positions and a slider or video
 * row at each odd one. updateData recomputes both lists, stores the images and videos those rows
 * display, and redraws everything. Slider rows all show the same image list. Video rows take the
 * next IframeVideo in marker order through a shared index that onBindViewHolder sets just before
 * the holder binds.
 */
package at.torvaria.landsalzburgapp.view.messagedetail

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.extenstion.findStringsInText
import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import at.torvaria.landsalzburgapp.dao.model.IframeVideo
import at.torvaria.landsalzburgapp.dao.model.ServiceContentItem
import at.torvaria.landsalzburgapp.dao.model.TextNativeItem

class MessageContentListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(adapter: MessageContentListAdapter, resItem: ServiceContentItem, view: View, position: Int) {}
        fun onLongClick(adapter: MessageContentListAdapter, resItem: ServiceContentItem, view: View, position: Int) {}
    }

    companion object {
        /**
         * Negative, so it never clashes with an enum ordinal, which getItemViewType uses for
         * marker rows.
         */
        const val CONTENT_TEXT = -999
    }
    private lateinit var context: Context
    private var images = listOf<LandSalzburgImagePagingListAdapter.ViewItem>()
    private var findedNativeItems = arrayListOf<TextNativeItem>()
    private var iframeVideos = arrayListOf<IframeVideo>()
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Index into iframeVideos for the video row being bound; it is written right before each video
     * bind and reset by updateData.
     */
    private var curentIframeVideo: Int = 0
    private lateinit var lifecycle: Lifecycle
    private var htmlFragments: ArrayList<String> = arrayListOf()



    constructor(context: Context, lifecycle: Lifecycle, itemClickListener: OnItemClickListener? = null) : this() {
        this.context = context
        this.itemClickListener = itemClickListener
        this.lifecycle = lifecycle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == CONTENT_TEXT) {
            val cellView = MessageContentTextContentViewCell(parent.context)
            TextContentViewHolder(cellView)
        } else {
            // viewType is the marker's ordinal from getItemViewType, and only SLIDER and VIDEO
            // have cells.
            when (TextNativeItem.values()[viewType]) {
                TextNativeItem.SLIDER -> {
                    // Each slider row gets its own cell, as a view can sit in one row only. Its
                    // bind sets the images of updateData.
                    val imageSlideView = MessageContentImagePagingViewCell(parent.context)
                    ImagePagingViewHolder(imageSlideView)
                }
                TextNativeItem.VIDEO -> VideoViewHolder(MessageContentIframeViewCell(parent.context))
                else -> throw IllegalStateException("the holder is neither 0 nor 1")
            }
        }
    }

    /**
     * When split and search find the same n markers, the split gives n + 1 fragments, so the count
     * is 2n + 1. Empty text still gives one empty text row.
     */
    override fun getItemCount(): Int = htmlFragments.size + findedNativeItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == CONTENT_TEXT) {
            // Even position p maps to fragment p / 2; for example, row 4 is the third fragment.
            val textItem = htmlFragments[(position * 0.5).toInt()]
            (holder as TextContentViewHolder).bind(textItem)
        } else {
            when (TextNativeItem.values()[holder.itemViewType]) {
                TextNativeItem.SLIDER -> (holder as ImagePagingViewHolder).bind(Unit)
                TextNativeItem.VIDEO -> {
                    // Counts the video markers before this one. With markers slider then video,
                    // row 3 takes the first 1 marker, finds no video, and so shows
                    // iframeVideos[0].
                    curentIframeVideo = findedNativeItems.take((position * 0.5).toInt()).count { it == TextNativeItem.VIDEO }
                    (holder as VideoViewHolder).bind(Unit)
                }
                else -> throw IllegalStateException("the holder is neither 0 nor 1")
            }
        }
    }

    /**
     * Both lists come from the same text, which keeps rows and markers aligned; the video index
     * restarts at 0.
     */
    fun updateData(text: String, images: List<LandSalzburgImagePagingListAdapter.ViewItem>, iframeVideos: ArrayList<IframeVideo>) {
        this.htmlFragments = getHtmlFragments(text=text)
        this.findedNativeItems = getFindedNativeItems(text=text)
        this.images = images
        this.iframeVideos = iframeVideos
        this.curentIframeVideo = 0
        this.notifyDataSetChanged()
    }

    /**
     * Splits at every marker value at once, so the fragments are the text between markers,
     * including empty ones at the ends.
     */
    private fun getHtmlFragments(text: String): ArrayList<String> = ArrayList(text.split(
        *TextNativeItem.values().map { item -> item.value }.toTypedArray()))

    private fun getFindedNativeItems(text: String): ArrayList<TextNativeItem> {
        return if (text.isEmpty()) {
            arrayListOf()
        } else {
            // Markers come back in text order, and !! throws if a found string maps to no
            // TextNativeItem.
            ArrayList(text.findStringsInText(*TextNativeItem.values().map { item -> item.value }.toTypedArray()).map { t: String ->
                TextNativeItem.valueOfWithContent(t)!! })
        }
    }

    override fun getItemViewType(position: Int): Int {

        return if (position % 2 == 1) {
            // Odd row p reads marker (p - 1) / 2 because p * 0.5 is truncated: row 1 reads marker
            // 0 and row 3 reads marker 1.
            findedNativeItems[(position * 0.5).toInt()].ordinal
        }

        else CONTENT_TEXT
    }


    inner class TextContentViewHolder(val view: MessageContentTextContentViewCell) : BaseViewHolder<String>(view) {
        override fun bind(item: String, renderType: Int) {
            view.setHtmlString(item)
            view.requestLayout()
        }
    }

    inner class ImagePagingViewHolder(val view: MessageContentImagePagingViewCell) : BaseViewHolder<Unit>(view) {
        override fun bind(item: Unit, renderType: Int) {
            // Every slider row receives the full images list from updateData.
            view.setDataSource(images)
        }
    }

    inner class VideoViewHolder(val view: MessageContentIframeViewCell) : BaseViewHolder<Unit>(view) {
        override fun bind(item: Unit, renderType: Int) {
            // The video index is set from the row position just before bind. If there is no video
            // for it, the cell keeps what it had.
            if (iframeVideos.size - 1 >= curentIframeVideo) {
                view.loadUrl(iframeVideos[curentIframeVideo].html)

            }
        }
    }
}
