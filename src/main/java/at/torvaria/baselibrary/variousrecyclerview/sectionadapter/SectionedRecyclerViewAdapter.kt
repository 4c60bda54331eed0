package at.torvaria.baselibrary.variousrecyclerview.sectionadapter

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * this base class offers a two dimensional structure of an adapter.
 * supports multiple header and footer options which can be managed with an viewHolder
 *
 * we use mappings to build up an position lookup table which will build pretty fast. but still its a syncing feature.
 * good for fast loading views but bad if you have many insert and delete operations.
 * @suppress
 */
abstract class SectionedRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    // used to set Layout of Header and Footer-Views
    private var mLayoutManager: GridLayoutManager? = null


    /**
     *
     * <p>
     *
     * AN example could look like this.
     * <pre>
     *
     * | abstract list         | typeMapList                       |
     * #-----------------------+----------------------------------#
     * | first type            | 0      header  T0  IP<Sec: 0>                  |
     * | first loop            ---------------------------------+
     * |   fl: a               | 1          item    T0  IP<Row: 0|Sec: 0>        |
     * |   fl: b               | 2          item    T1  IP<Row: 1|Sec: 0>        |
     * |   fl: c               | 3          item    T2  IP<Row: 2|Sec: 0>        |
     * | footer                | 4          footer  T0  IP<Sec: 0>              |
     * |                       ---------------------------------+
     * | second type           | 5      header  T1  IP<Sec: 1>                  |
     * | second loop           ---------------------------------+
     * |   sl: a               | 6          item    T0  IP<Row: 0|Sec: 1>        |
     * |   sl: b               | 7          item    T1  IP<Row: 1|Sec: 1>        |
     * |   sl: c               | 8          item    T2  IP<Row: 2|Sec: 1>        |
     * |   sl: d               | 9          item    T3  IP<Row: 3|Sec: 1>        |
     * |   sl: e               | 10         item    T4  IP<Row: 4|Sec: 1>        |
     * | footer                | 11         footer  T0  IP<Sec: 1>              |
     * #-----------------------+----------------------------------+
     * </pre>
     *
     * it will store the position lookup in the typeMapList for fast index based access.
     */
    private var typeMapList: ArrayList<TypeMap> = arrayListOf()

    abstract fun getSectionCount(): Int

    abstract fun getItemCount(section: Int): Int

    abstract fun getItemViewType(row: Int, section: Int): Int

    abstract fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH

    abstract fun onBindItemViewHolder(holder: VH, viewType: Int, indexPath: IndexPath)

    open fun getHeaderViewType(section: Int): Int? = null

    open fun onCreateHeaderViewHolder(
        parent: ViewGroup,
        section: Int
    ): VH = throw IllegalStateException("must be overwritten if header type is set")

    open fun onBindHeaderViewHolder(holder: VH, viewType: Int, section: Int) {}

    open fun getFooterViewType(section: Int): Int? = null

    open fun onCreateFooterViewHolder(
        parent: ViewGroup,
        section: Int
    ): VH = throw IllegalStateException("must be overwritten if footer type is set")

    open fun onBindFooterViewHolder(holder: VH, viewType: Int, section: Int) {}

    /**
     * @param lm - manager to adapt
     * @suppress
     */
    // This will set the spanSizes of the LayoutManager accordingly.
    fun setLayoutManager(lm: GridLayoutManager) {
        mLayoutManager = lm

        mLayoutManager!!.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // Headers span the full width. Footers and items each take one span.
            override fun getSpanSize(position: Int): Int {
                return if (isHeader(position)) {
                    mLayoutManager!!.spanCount
                } else
                    1
            }
        })
    }

    /**
     * @suppress
     */
    private fun updateTypMapping() {
        val updateListInstance = ArrayList<TypeMap>()

        val level1 = getSectionCount()
        for (ll1 in 0 until level1) {
            val headerType = getHeaderViewType(ll1)
            if (headerType != null) {
                // Headers and footers use row 0, so only the section part of their IndexPath is
                // meaningful.
                updateListInstance.add(TypeMap(ListComponent.HEADER, headerType, IndexPath(0, ll1)))
            }

            val level2 = getItemCount(ll1)
            for (ll2 in 0 until level2) {
                val type = getItemViewType(ll2, ll1)
                updateListInstance.add(TypeMap(ListComponent.ITEM, type, IndexPath(ll2, ll1)))
            }

            val footerType = getFooterViewType(ll1)
            if (footerType != null) {
                updateListInstance.add(TypeMap(ListComponent.FOOTER, footerType, IndexPath(0, ll1)))
            }

        }
        // The list is replaced as a whole, so earlier positions are not patched in place; every
        // position lookup reads from the latest rebuild.
        typeMapList = ArrayList(updateListInstance)

    }

    /**
     * gets the total count of the current list = headers, footer and items
     * @suppress
     */
    override fun getItemCount(): Int {
        // RecyclerView calls this often, and each call rebuilds the whole mapping by querying
        // every section and item. That makes each call linear in the list size.
        updateTypMapping()
        return typeMapList.size
    }

    /**
     * gets the indexPath of an position
     * @param position - the position to get the indexPath from
     *
     * @suppress
     */
    fun getIndexPathOfPosition(position: Int): IndexPath {
        // position must fall within the last mapping built by getItemCount.
        return typeMapList[position].indexPath
    }

    /**
     * gets the view type of an position
     * @param position - the position to get the view type from
     *
     * @suppress
     */
    fun getViewTypOfPosition(position: Int): Int? {
        return typeMapList[position].viewType
    }

    // returns list entry for an otherList-Position
    fun getTypeMetaByPosition(position: Int): TypeMap {
        return typeMapList[position]
    }

    // returns list entry for an existing viewType
    private fun getTypeMetaByViewType(viewType: Int): TypeMap? {
        for (i in typeMapList) {
            // A linear scan over the current mapping. Only the first entry with a matching id is
            // returned, so headers or footers that share a type are created with that entry's
            // section.
            if (makeTypeIdByTypeMap(i) == viewType) return i
        }
        return null
    }

    // returns an id combining the component and the view type
    private fun makeTypeIdByTypeMap(typeMap: TypeMap): Int {
        // Each view type gets one slot per component, so a FOOTER with type 5 and a HEADER with
        // type 15 get different ids, and negative view types work as well.
        return typeMap.viewType * ListComponent.values().size + typeMap.component.ordinal
    }

    // checks if the current position is a HEADER view or not
    private fun isHeader(position: Int): Boolean {
        return typeMapList[position].component == ListComponent.HEADER
    }

    // checks if the current position is a FOOTER view or not
    private fun isFooter(position: Int): Boolean {
        return typeMapList[position].component == ListComponent.FOOTER
    }

    // checks if the current position is a ITEM view or not
    private fun isItem(position: Int): Boolean {
        return typeMapList[position].component == ListComponent.ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The view type must still exist in typeMapList. A type that is no longer present throws
        // here.
        val indexPath = getTypeMetaByViewType(viewType)!!
        return when (indexPath.component) {
            ListComponent.HEADER -> onCreateHeaderViewHolder(parent, indexPath.indexPath.section)
            ListComponent.FOOTER -> onCreateFooterViewHolder(parent, indexPath.indexPath.section)
            // The raw item type is passed to the item factory, not the combined id.
            ListComponent.ITEM -> onCreateItemViewHolder(parent, indexPath.viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return makeTypeIdByTypeMap(getTypeMetaByPosition(position))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val typMap = getTypeMetaByPosition(position)
        // Span handling only runs after setLayoutManager has been called.
        if (mLayoutManager != null) {
            val lp = holder.itemView.layoutParams

            // Grid layout params are replaced with staggered params of the same size and margins so
            // isFullSpan can be set. Staggered params are changed in place, and any other type is
            // left alone.
            val pm: StaggeredGridLayoutManager.LayoutParams? = if (lp is GridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams(lp)
            } else if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp
            } else {
                null
            }

            when (typMap.component) {
                ListComponent.HEADER -> {
                    pm?.isFullSpan = true
                }
                ListComponent.FOOTER -> {
                    pm?.isFullSpan = true
                }
                ListComponent.ITEM -> {
                    pm?.isFullSpan = false
                }
            }

            if(pm != null){
                holder.itemView.layoutParams = pm
            }
        }

        when (typMap.component) {
            ListComponent.HEADER -> onBindHeaderViewHolder(holder, typMap.viewType, typMap.indexPath.section)
            ListComponent.FOOTER -> onBindFooterViewHolder(holder, typMap.viewType, typMap.indexPath.section)
            ListComponent.ITEM -> onBindItemViewHolder(holder, typMap.viewType, typMap.indexPath)
        }
    }

    /**
     * @suppress
     */
    data class TypeMap(
        var component: ListComponent,
        var viewType: Int,
        var indexPath: IndexPath
    )

    enum class ListComponent {
        HEADER,
        FOOTER,
        ITEM
    }
}
