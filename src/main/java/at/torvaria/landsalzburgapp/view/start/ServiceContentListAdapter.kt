/*
 * Feeds a RecyclerView with service entries, one row per ServiceContentItem, using the ordinal of
 * the item's ServiceItemType as the row's view type. getItemViewType picks that type,
 * onCreateViewHolder builds a matching holder around a LandSalzburgDefaultImageButton, and
 * onBindViewHolder casts the item to the subclass that holder expects. Header and
 * data-protection/imprint rows use negative view-type constants so they cannot clash with enum
 * ordinals. Taps go back through the optional OnItemClickListener, and each holder re-reads the
 * item at its current adapter position.
 */
package at.torvaria.landsalzburgapp.view.start

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.view.adapter.BaseViewBindHolder
import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.model.ServiceContentItem
import at.torvaria.landsalzburgapp.dao.model.ServiceItemType
import at.torvaria.landsalzburgapp.databinding.ServicecontentHeaderRowBinding

class ServiceContentListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by the secondary constructor, but header inflation and the data-protection row both
     * read it, so an adapter built with the no-argument constructor throws
     * UninitializedPropertyAccessException there.
     */
    private lateinit var context: Context

    /**
     * Its size is the item count, and view types and click lookups index into it by adapter
     * position.
     */
    private var dataSourceContent: List<ServiceContentItem> = ArrayList()

    /**
     * Null means no header title, and HeaderViewHolder then shows empty text.
     */
    private var headerData: HeaderData? = null
    /**
     * Every callback goes through a safe call, so with no listener, taps do nothing.
     */
    private var itemClickListener: OnItemClickListener? = null


    constructor(context: Context, itemClickListener: OnItemClickListener? = null) : this() {
        this.context = context
        this.itemClickListener = itemClickListener
    }

    /**
     * All four callbacks have empty default bodies, so an implementer overrides only the ones it
     * needs.
     */
    interface OnItemClickListener {
        /**
         * Called on single tapped
         *
         * @param adapter Calling Adapter instance
         * @param resItem [ServiceContentItem] instance
         * @param view the [View] that was clicked
         * @param position position of the clicked item
         */
        fun onClick(adapter: ServiceContentListAdapter, resItem: ServiceContentItem, view: View, position: Int) {}
        /**
         * Called on long tapped
         *
         * @param adapter Calling Adapter instance
         * @param resItem [ServiceContentItem] instance
         * @param view the [View] that was clicked
         * @param position position of the clicked item
         */
        fun onLongClick(adapter: ServiceContentListAdapter, resItem: ServiceContentItem, view: View, position: Int) {}
        /**
         * Called when user click on imprint title
         *
         * @param adapter Calling Adapter instance
         */
        fun onClickImprint(adapter: ServiceContentListAdapter) {}
        /**
         * Called when user click on data protection title
         *
         * @param adapter Calling Adapter instance
         */
        fun onClickDataProtection(adapter: ServiceContentListAdapter) {}
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list; the click handlers
     * screen out NO_POSITION (-1) before calling it.
     */
    private fun getDataSourceContent(position: Int): ServiceContentItem {
        return dataSourceContent[position]
    }

    /**
     * The negative constants are matched first because they would be out of range for
     * ServiceItemType.values(). Any other view type is read as an enum ordinal produced by
     * getItemViewType, and an enum value with no branch here throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> {
                // attachToRoot is false because RecyclerView attaches the row itself.
                HeaderViewHolder(ServicecontentHeaderRowBinding.inflate(
                    LayoutInflater.from(this.context),
                    parent,
                    false))
            }
            VIEW_TYPE_DATA_PROTECTION_AND_IMPRINT -> {
                val view = LandSalzburgDefaultTwinViewCell(parent.context)
                return DataProtectionAndImprintViewHolder(view)
            }
            else -> {
                // Example: a WEB item got viewType WEB.ordinal from getItemViewType, and this
                // lookup turns it back into WEB.
                val model = ServiceItemType.values()[viewType]

                return when(model) {
                    ServiceItemType.WEB -> {
                        val view = LandSalzburgDefaultImageButton(parent.context)
                        WebViewHolder(view)
                    }
                    ServiceItemType.DEEPLINK -> {
                        val view = LandSalzburgDefaultImageButton(parent.context)
                        DeepLinkViewHolder(view)
                    }
                    ServiceItemType.UNOWNED -> {
                        val view = LandSalzburgDefaultImageButton(parent.context)
                        UnownedViewHolder(view)
                    }
                    ServiceItemType.COVID_19_TEST -> {
                        val view = LandSalzburgDefaultImageButton(parent.context)
                        Covid19TestViewHolder(view)
                    }
                    else -> throw IllegalStateException("Illegal view type")
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSourceContent.size
    }

    /**
     * The special rows return before the list is indexed. Each item is then cast to the subclass
     * that matches its type, so an item whose type disagrees with its class fails here with
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (isHeader(position)) {
            (holder as HeaderViewHolder).bind(headerData)
            return
        }

        if (isDataProtectionAndImprint(position)) {
            (holder as DataProtectionAndImprintViewHolder).bind(Unit)
            return
        }

        val content = getDataSourceContent(position)

        // Dispatching on the holder's view type gives the same enum value as the item's type,
        // because RecyclerView created the holder for the type getItemViewType returned at this
        // position.
        when(ServiceItemType.values()[holder.itemViewType]) {
            ServiceItemType.WEB -> {
                (holder as WebViewHolder).bind(content as ServiceContentItem.WebServiceItem)
            }
            // UNOWNED rows take any ServiceContentItem, so no cast is needed.
            ServiceItemType.UNOWNED -> {
                (holder as UnownedViewHolder).bind(content)
            }
            ServiceItemType.DEEPLINK -> {
                (holder as DeepLinkViewHolder).bind(content as ServiceContentItem.DeepLinkServiceItem)
            }
            ServiceItemType.COVID_19_TEST -> {
                (holder as Covid19TestViewHolder).bind(content as ServiceContentItem.Covid19TestServiceItem)
            }
            else -> throw IllegalStateException("the holder is neither 0 nor 1")
        }
    }

    /**
     * A null title clears the header; only row 0 is refreshed because the list is unchanged.
     */
    fun setHeaderData(title: String?) {
        headerData = title?.let { HeaderData(it) }
        notifyItemChanged(0)
    }

    /**
     * Replaces list and header together, so leaving out title also clears any header set earlier.
     * The list is stored by reference, not copied.
     */
    fun updateData(data: ArrayList<ServiceContentItem>, title: String? = null) {
        this.headerData = title?.let { HeaderData(it) }
        this.dataSourceContent = data
        // Every visible row is rebound because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    /**
     * The header check runs before the data-protection check. Any other position takes its item's
     * type ordinal, for example 0 for the first ServiceItemType.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isHeader(position) -> HEADER
            isDataProtectionAndImprint(position) -> VIEW_TYPE_DATA_PROTECTION_AND_IMPRINT
            else -> getDataSourceContent(position).type.ordinal
        }
    }

    private fun isHeader(position: Int): Boolean {
        return position == -1
    }

    private fun isDataProtectionAndImprint(position: Int): Boolean {
        return false
    }

    data class HeaderData(
        var title: String
    )

    /**
     * Always shows the fixed title "--", whatever item it is given; taps still report the item at
     * the holder's current position.
     */
    inner class UnownedViewHolder(val view: LandSalzburgDefaultImageButton) :
        BaseViewHolder<ServiceContentItem>(view),
        View.OnClickListener,
        View.OnLongClickListener {

        override fun onClick(v: View) {
            // The item is looked up at tap time rather than kept from bind, so it matches the
            // current list. NO_POSITION means the holder is being removed or is not yet laid out,
            // and the tap is ignored.
            if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.onClick(this@ServiceContentListAdapter, getDataSourceContent(adapterPosition), v, adapterPosition)
        }

        override fun onLongClick(v: View): Boolean {
            if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.onLongClick(this@ServiceContentListAdapter, getDataSourceContent(adapterPosition), v, adapterPosition)
            // Returning false leaves the long press unconsumed, so the release that follows can
            // still trigger onClick.
            return false
        }

        override fun bind(item: ServiceContentItem, renderType: Int) {
            view.run {
                // Listeners are set again on every bind because holders are recycled; the holder
                // itself handles both events.
                setOnLongClickListener(this@UnownedViewHolder)
                setOnClickListener(this@UnownedViewHolder)
                setTitle("--")
            }
        }
    }

    inner class Covid19TestViewHolder(val view: LandSalzburgDefaultImageButton) :
        BaseViewHolder<ServiceContentItem.Covid19TestServiceItem>(view), View.OnClickListener,
        View.OnLongClickListener
    {
        override fun onClick(v: View) {
            if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.onClick(this@ServiceContentListAdapter, getDataSourceContent(adapterPosition), v, adapterPosition)
        }

        override fun onLongClick(v: View): Boolean {
            if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.onLongClick(this@ServiceContentListAdapter, getDataSourceContent(adapterPosition), v, adapterPosition)
            return false
        }

        override fun bind(item: ServiceContentItem.Covid19TestServiceItem, renderType: Int) {
            view.run {
                setOnLongClickListener(this@Covid19TestViewHolder)
                setOnClickListener(this@Covid19TestViewHolder)
                setTitle(item.title)
            }
        }
    }

    inner class DeepLinkViewHolder(val view: LandSalzburgDefaultImageButton) :
        BaseViewHolder<ServiceContentItem.DeepLinkServiceItem>(view), View.OnClickListener,
        View.OnLongClickListener
    {

        override fun onClick(v: View) {
            if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.onClick(this@ServiceContentListAdapter, getDataSourceContent(adapterPosition), v, adapterPosition)
        }

        override fun onLongClick(v: View): Boolean {
            if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.onLongClick(this@ServiceContentListAdapter, getDataSourceContent(adapterPosition), v, adapterPosition)
            return false
        }

        override fun bind(item: ServiceContentItem.DeepLinkServiceItem, renderType: Int) {
            view.run {
                setOnLongClickListener(this@DeepLinkViewHolder)
                setOnClickListener(this@DeepLinkViewHolder)
                setTitle(item.title)
            }
        }
    }

    inner class WebViewHolder(val view: LandSalzburgDefaultImageButton) :
            BaseViewHolder<ServiceContentItem.WebServiceItem>(view), View.OnClickListener,
            View.OnLongClickListener {

        override fun onClick(v: View) {
            if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.onClick(this@ServiceContentListAdapter, getDataSourceContent(adapterPosition), v, adapterPosition)
        }

        override fun onLongClick(v: View): Boolean {
            if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.onLongClick(this@ServiceContentListAdapter, getDataSourceContent(adapterPosition), v, adapterPosition)
            return false
        }

        override fun bind(item: ServiceContentItem.WebServiceItem, renderType: Int) {
            view.run {
                setOnLongClickListener(this@WebViewHolder)
                setOnClickListener(this@WebViewHolder)
                setTitle(item.title)
            }
        }

    }

    /**
     * The titles come from string resources through the adapter's context. The first title reports
     * onClickDataProtection and the second reports onClickImprint, and each bind replaces both
     * listeners with new objects.
     */
    inner class DataProtectionAndImprintViewHolder(val view: LandSalzburgDefaultTwinViewCell) :
        BaseViewHolder<Unit>(view) {

        override fun bind(item: Unit, renderType: Int) {
            view.run {
                setFirstTitle(this@ServiceContentListAdapter.context.getString(R.string.dataProtection))
                setSecondTitle(this@ServiceContentListAdapter.context.getString(R.string.imprint))

                view.setFirstClickListener(object : LandSalzburgDefaultTwinViewCell.OnFirstClickListener {
                    override fun onClick(cell: LandSalzburgDefaultTwinViewCell) {
                        itemClickListener?.onClickDataProtection(this@ServiceContentListAdapter)
                    }
                })

                view.setSecondClickListener(object : LandSalzburgDefaultTwinViewCell.OnSecondClickListener {
                    override fun onClick(cell: LandSalzburgDefaultTwinViewCell) {
                        itemClickListener?.onClickImprint(this@ServiceContentListAdapter)
                    }
                })
            }
        }

    }

    /**
     * Built from view binding. Its click handlers do nothing, and a null HeaderData clears the
     * title.
     */
    inner class HeaderViewHolder(val view: ServicecontentHeaderRowBinding) :
        BaseViewBindHolder<HeaderData>(view), View.OnClickListener, View.OnLongClickListener {

        override fun onClick(v: View) {

        }

        override fun onLongClick(v: View): Boolean {
            return false
        }

        override fun bind(item: HeaderData?, renderType: Int) {
            view.run {
                root.setOnLongClickListener(this@HeaderViewHolder)
                root.setOnClickListener(this@HeaderViewHolder)
                view.textViewTitle.text = item?.title
            }
        }

    }

    /**
     * Because these are negative, they never equal a ServiceItemType ordinal, since ordinals start
     * at 0.
     */
    companion object {
        const val HEADER = -999
        const val VIEW_TYPE_LOADING = -800
        const val VIEW_TYPE_DATA_PROTECTION_AND_IMPRINT = -700
    }

}
