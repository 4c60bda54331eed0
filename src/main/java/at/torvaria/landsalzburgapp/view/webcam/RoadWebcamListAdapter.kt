/*
 * Adapts a list of road webcams for a RecyclerView, keeping the full list and a separately
 * filtered and sorted list that the rows show. Matching, sort keys, favourite state and clicks are
 * each handled by an optional listener. updateContent replaces the data and shows all of it,
 * sorted. filter runs an Android Filter: performFiltering builds the matching list on a worker
 * thread, and publishResults sorts that list and replaces the displayed list on the UI thread.
 * Rows are RoadWebcamViewCell instances filled by WebcamViewHolder.
 */
package at.torvaria.landsalzburgapp.view.webcam

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import at.torvaria.landsalzburgapp.dao.model.RoadWebcam

class RoadWebcamListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface OnItemClickListener {
        /**
         * Empty default bodies let implementers override only the click kind they need.
         */
        fun onClick(adapter: RoadWebcamListAdapter, resItem: RoadWebcam, view: View, position: Int) {

        }

        fun onLongClick(adapter: RoadWebcamListAdapter, resItem: RoadWebcam, view: View, position: Int) {

        }

    }

    interface OnFilterListener {
        /**
         * Returning true keeps the item. Without a filter listener, any non-empty search matches
         * nothing.
         */
        fun doFilter(adapter: RoadWebcamListAdapter, item: RoadWebcam, charSearch: String): Boolean
    }

    interface OnSorterListener {
        /**
         * Returns a sort key for one item; rows are ordered by ascending key.
         */
        fun onSorter(adapter: RoadWebcamListAdapter, item1: RoadWebcam): Int
    }

    interface OnEventListener {
        fun isFavourite(adapter: RoadWebcamListAdapter, item: RoadWebcam): Boolean
    }

    private var isFromNetwork = false
    /**
     * Holds the caller's list by reference, not a copy.
     */
    private var dataSourceContent = arrayListOf<RoadWebcam>()
    /**
     * Everything indexed by position reads this list: item count, binding and clicks.
     */
    private var filteredDataSource = listOf<RoadWebcam>()
    private var filter = MyFilter()
    private var context: Context? = null

    private var itemClickListener: OnItemClickListener? = null
    private var filterListener: OnFilterListener? = null
    private var sorterListener: OnSorterListener? = null
    private var eventListener: OnEventListener? = null

    /**
     * With no listeners, clicks do nothing, non-empty searches match nothing, order stays as given
     * and no row shows as favourite.
     */
    constructor(): super()

    constructor(context: Context, itemClickListener: OnItemClickListener? = null, filterListener: OnFilterListener? = null, sorterListener: OnSorterListener? = null, eventListener: OnEventListener? = null): this() {
        this.context = context
        this.itemClickListener = itemClickListener
        this.filterListener = filterListener
        this.sorterListener = sorterListener
        this.eventListener = eventListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        // Every row is a new RoadWebcamViewCell; viewType is not used.
        val view = RoadWebcamViewCell(context)

        return WebcamViewHolder(view)
    }

    override fun getItemCount(): Int {
        return filteredDataSource.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val webcam = filteredDataSource.get(position)
        (holder as WebcamViewHolder).bind(webcam, 0)
    }

    fun updateContent(data: ArrayList<RoadWebcam>, isFromNetwork: Boolean = false) {
        this.isFromNetwork = isFromNetwork
        dataSourceContent = data
        // Replacing the content drops any active search: the displayed list becomes all items,
        // sorted.
        filteredDataSource = sortedWith(dataSourceContent)
        notifyDataSetChanged()
    }

    fun filter(charSearch: String?) {

        // With an empty source the filter is skipped and the displayed list stays as it is.
        if (dataSourceContent.isNotEmpty()) {
            filter.filter(charSearch)
        }

    }

    fun runSorter() {

        // Does not notify the adapter, so rows on screen change only after the next notify.
        filteredDataSource = sortedWith(filteredDataSource)
    }

    private fun sortedWith(filteredData: List<RoadWebcam>): List<RoadWebcam> {
        return filteredData.sortedWith(object: Comparator<RoadWebcam> {
            override fun compare(p0: RoadWebcam, p1: RoadWebcam): Int {
                // A missing sorter gives every item key 0. Because sortedWith is stable, the order
                // then stays unchanged: keys 2, 0, 0 become 0, 0, 2, with the two 0s in their
                // original order.
                return compareValues(sorterListener?.onSorter(this@RoadWebcamListAdapter, p0) ?: 0, sorterListener?.onSorter(this@RoadWebcamListAdapter, p1) ?: 0)
            }
        }).toMutableList()
    }

    inner class WebcamViewHolder(val view: RoadWebcamViewCell): BaseViewHolder<RoadWebcam>(view), View.OnClickListener, View.OnLongClickListener {

        override fun onClick(v: View) {
            // adapterPosition can be NO_POSITION (-1) while the list is changing; such clicks are
            // ignored.
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            itemClickListener?.onClick(this@RoadWebcamListAdapter, filteredDataSource[position], v, position)
        }

        override fun onLongClick(v: View): Boolean {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return false
            itemClickListener?.onLongClick(this@RoadWebcamListAdapter, filteredDataSource[position], v, position)
            // Always reports the long click as not handled.
            return false
        }

        override fun bind(item: RoadWebcam, renderType: Int) {
            // The holder itself is the listener, so a recycled row looks up its current position
            // at click time.
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)

            view.setTitle(item.line1)
            view.setDetail(item.line2)
            view.setImageURI(item.webcamUrl)
            // Rows show as not favourite when no event listener is set.
            view.setFavourite(eventListener?.isFavourite(this@RoadWebcamListAdapter, item) ?: false)
        }
    }

    inner class MyFilter: Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {

            // For a null or empty constraint this copy of the full list is returned unchanged.
            val tmp = dataSourceContent.toMutableList()

            if (constraint != null && constraint.isNotEmpty()) {
                val cs = constraint.toString()

                tmp.clear()

                // Runs on the Filter's worker thread, so the filter listener is called off the
                // main thread.
                tmp.addAll(dataSourceContent.filter { item ->
                    filterListener?.doFilter(
                        this@RoadWebcamListAdapter,
                        item,
                        cs
                    ) ?: false
                })
            }

            return FilterResults().apply {
                this.values = tmp
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // The values are always the list built in performFiltering; they are sorted again
            // before display.
            filteredDataSource = sortedWith(results!!.values as List<RoadWebcam>)
            notifyDataSetChanged()
        }

    }
}
