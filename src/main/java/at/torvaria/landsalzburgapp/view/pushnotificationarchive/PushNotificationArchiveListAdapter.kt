/*
 * Backs the list of archived push messages. It keeps the full list and a filtered, sorted list
 * that the rows show. updateContent replaces the full list and shows all of it sorted. filter runs
 * MyFilter: its performFiltering keeps the items that doFilter accepts, and its publishResults
 * sorts and redraws them. Ordering comes from an integer key per message supplied by
 * OnSorterListener. Topic ids become display names through the list given to setMapping.
 */
package at.torvaria.landsalzburgapp.view.pushnotificationarchive

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.util.PushNotificationTopic
import java.util.Date

/**
 * With the no-argument constructor every listener stays null. Rows then keep their input order,
 * any non-empty search matches nothing, and clicks are ignored.
 */
class PushNotificationArchiveListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var isFromNetwork = false
    /**
     * Every search starts from this full, unsorted list.
     */
    private var dataSourceContent: List<PushNotificationMessage> = ArrayList<PushNotificationMessage>()
    /**
     * getItemCount, binding and clicks all read this list.
     */
    private var filteredDataSource = listOf<PushNotificationMessage>()
    private var filter = MyFilter()
    private var topicListForMapping = ArrayList<PushNotificationTopic>()

    private var context: Context? = null
    private var itemClickListener: OnItemClickListener? = null
    private var filterListener: OnFilterListener? = null
    private var sorterListener: OnSorterListener? = null

    constructor(context: Context,
        itemClickListener: OnItemClickListener? = null,
        filterListener: OnFilterListener? = null,
        sorterListener: OnSorterListener? = null) : this() {
        this.context = context
        this.itemClickListener = itemClickListener
        this.filterListener = filterListener
        this.sorterListener = sorterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MessageViewHolder(PushNotificationViewCell(parent.context))
    }

    override fun getItemCount(): Int {
        return filteredDataSource.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = filteredDataSource[position]
        (holder as MessageViewHolder).bind(item, 0)
    }

    /**
     * The list is replaced without a redraw, so rows that are already bound keep their old topic
     * names until they bind again.
     */
    fun setMapping(value : ArrayList<PushNotificationTopic>){
        topicListForMapping = value
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateContent(data: ArrayList<PushNotificationMessage>, isFromNetwork: Boolean = false) {
        this.isFromNetwork = isFromNetwork

        dataSourceContent = data
        filteredDataSource = sortedWith(dataSourceContent)

        notifyDataSetChanged()
    }

    /**
     * With an empty source the query is ignored. android.widget.Filter runs performFiltering off
     * the main thread and posts publishResults back to it.
     */
    fun filter(charSearch: String?) {
        if (dataSourceContent.isNotEmpty()) {
            filter.filter(charSearch)
        }
    }

    /**
     * Re-sorts without notifying the view, so the caller has to trigger a redraw.
     */
    fun runSorter() {
        filteredDataSource = sortedWith(filteredDataSource)
    }

    /**
     * Sorts ascending by the listener's key. Keys 5, 2, 9 give the order 2, 5, 9. Without a
     * listener every key is 0, and the stable sort keeps the input order.
     */
    private fun sortedWith(filteredData: List<PushNotificationMessage>): MutableList<PushNotificationMessage> {
        return filteredData.sortedWith { item1, item2 ->
            compareValues(
                sorterListener?.onSorter(this, item1) ?: 0,
                sorterListener?.onSorter(this, item2) ?: 0
            )
        }.toMutableList()
    }

    inner class MessageViewHolder(val view: PushNotificationViewCell) : BaseViewHolder<PushNotificationMessage>(view), View.OnClickListener, View.OnLongClickListener {

        override fun onClick(v: View) {
            val position = adapterPosition
            // NO_POSITION means the row is being removed or data changed before layout. Indexing
            // with it would throw.
            if (position == RecyclerView.NO_POSITION) return
            itemClickListener?.onClick(this@PushNotificationArchiveListAdapter,  filteredDataSource[position], v, position)
        }

        override fun onLongClick(v: View): Boolean {
            if (adapterPosition == RecyclerView.NO_POSITION) return false
            itemClickListener?.onLongClick(this@PushNotificationArchiveListAdapter, filteredDataSource[adapterPosition], v, adapterPosition)
            // Returning false leaves the long press unconsumed.
            return false
        }

        override fun bind(item: PushNotificationMessage, renderType: Int) {
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)

            view.setTitle(item.title)
            view.setTextHtml(item.body)

            // Each topic id is compared as a string with identifier, and ids with no match are
            // dropped. For ids [3, 7] where only "3" is mapped, one name is shown.
            view.setInfo(
                Date(item.creationTime),
                ArrayList(item.topicIds.map { topicInt -> topicListForMapping.firstOrNull { it.identifier == topicInt.toString() }?.displayName }.filterNotNull()))
            // The arrow appears only when a link exists and is not empty.
            view.setArrowEnabled(item.link != null && item.link!!.isNotEmpty())
        }
    }

    inner class MyFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // The search starts from a copy of the full list, so a null or empty constraint keeps
            // everything.
            val filteredData = dataSourceContent.toMutableList()

            constraint?.let {
                if (it.isNotEmpty()) {
                    val charSearch = it.toString()
                    filteredData.clear()
                    // A missing filterListener counts every item as a non-match.
                    val result = dataSourceContent.filter { item -> filterListener?.doFilter(this@PushNotificationArchiveListAdapter, item, charSearch) ?: false }
                    filteredData.addAll(result)
                }
            }

            return FilterResults().apply {
                values = filteredData
            }
        }

        @Suppress("UNCHECKED_CAST")
        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Sorting happens again here because filtering keeps the unsorted source order.
            filteredDataSource = sortedWith(results!!.values as List<PushNotificationMessage>)

            notifyDataSetChanged()
        }
    }

    interface OnItemClickListener {
        fun onClick (adapter: PushNotificationArchiveListAdapter, resItem: PushNotificationMessage, view: View, position: Int) {}
        fun onLongClick (adapter: PushNotificationArchiveListAdapter, resItem: PushNotificationMessage, view: View, position: Int) {}
    }

    interface OnFilterListener {
        fun doFilter (adapter: PushNotificationArchiveListAdapter, item: PushNotificationMessage, charSearch: String): Boolean
    }

    interface OnSorterListener {
        fun onSorter (adapter: PushNotificationArchiveListAdapter, item1: PushNotificationMessage): Int
    }
}
