/*
 * Shows categories and resources in one RecyclerView, with categories first and resources after
 * them. Each kind has a full list and a filtered list, and rows are built only from the filtered
 * lists. The update methods replace or extend a full list, reset its filtered list and redraw
 * everything, while filter() runs two Filter subclasses that assign the filtered lists in
 * publishResults. Binding, clicks and match tests are handed to optional listeners, which receive
 * the item read from the filtered list at the holder's adapter position.
 */
package at.torvaria.baselibrary.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.baselibrary.extenstion.inflate
import at.torvaria.baselibrary.view.model.SimpleCategory
import at.torvaria.baselibrary.view.model.SimpleResource

/**
 * The directory Adapter.
 * Responsible to view categories and resources in the same recycle view.
 * But it is avalible to update category and resource list separately.
 */
class DirectoryViewAdapter(
    private var itemRes: MutableList<SimpleResource> = mutableListOf(),
    private var itemCat: MutableList<SimpleCategory> = mutableListOf(),
    private var bindViewToObjListener: OnBindViewToObjListener? = null,
    private var itemClickListener: OnItemClickListener? = null,
    private var filterListener: OnFilterListener? = null,
    @LayoutRes var layoutRes: Int,
    @LayoutRes var layoutCat: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by updateCategory and passed unchanged to onBind for every category row.
     */
    private var isCatRoot = false
    //region filter
    private var itemResFiltered: List<SimpleResource> = itemRes
    /**
     * getItemCount, getItemViewType, binding and clicks read these filtered lists, never the full
     * ones; they start as the same list objects as the full ones.
     */
    private var itemCatFiltered: List<SimpleCategory> = itemCat
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object{
        const val CATEGORY_TYPE = 0
        const val RESOURCE_TYPE = 1
    }

    /**
     * Inflates layoutCat or layoutRes without attaching to the parent; any view type other than
     * the two constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CATEGORY_TYPE -> {
                val view = parent.inflate(layoutCat, false)
                CategoryViewHolder(view)
            }
            RESOURCE_TYPE -> {
                val view = parent.inflate(layoutRes, false)
                ResourceViewHolder(view)
            }
            else -> {
                throw IllegalStateException("Illegal view type")
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 2 categories and 3 resources left after filtering give 5 rows.
        return itemCatFiltered.size + itemResFiltered.size

    }

    /**
     * The holder's view type picks the filtered list, and getSuitableIntex turns the adapter
     * position into an index within that list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            CATEGORY_TYPE -> {
                (holder as CategoryViewHolder).bind(
                    itemCatFiltered[getSuitableIntex(position)]
                )
            }
            RESOURCE_TYPE -> {
                (holder as ResourceViewHolder).bind(
                    itemResFiltered[getSuitableIntex(position)]
                )
            }
            else -> throw RuntimeException("the holder is neither 0 nor 1")
        }

    }

    override fun getItemViewType(position: Int): Int {
        // With 2 filtered categories, positions 0 and 1 are categories and every position from 2
        // onward is a resource.
        return if (position < itemCatFiltered.size) CATEGORY_TYPE else RESOURCE_TYPE

    }

    /**
     * Replaces all of the items from the list with the specified item list.
     */
    fun updateResouce(itemRes: MutableList<SimpleResource>) {
        // The full list gets a copy, but the filtered list takes the argument as given, so any
        // active search is dropped until filter runs again.
        this.itemRes = itemRes.toMutableList()
        this.itemResFiltered = itemRes
        this.notifyDataSetChanged()
    }

    fun updateCategory(itemCat: MutableList<SimpleCategory>, isRoot: Boolean = false) {
        // isRoot defaults to false, so a call without it clears an earlier root flag.
        isCatRoot = isRoot
        this.itemCat = itemCat.toMutableList()
        this.itemCatFiltered = itemCat
        this.notifyDataSetChanged()
    }

    fun addCategories(itemCat: MutableList<SimpleCategory>) {
        // Appends to the full list and resets the filtered list to the whole combined list, so a
        // current search no longer applies to categories.
        this.itemCat = (this.itemCat + itemCat).toMutableList()
        this.itemCatFiltered = this.itemCat
        this.notifyDataSetChanged()
    }

    // Maps an adapter position to the index inside the category or resource list
    private fun getSuitableIntex(position: Int): Int {
        // With 2 filtered categories, position 4 maps to resource index 2 and position 1 maps to
        // category index 1.
        return position - if (position >= itemCatFiltered.size) itemCatFiltered.size else 0
    }

    /**
     * Fresh filters are made on each call, and Filter works asynchronously, so the resource list
     * and the category list are published separately and in no fixed order.
     */
    fun filter(charSearch: String) {
        ResourceFilter().filter(charSearch)
        CategoryFilter().filter(charSearch)
    }

    //region filter for resource
    inner class ResourceFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filtered: List<SimpleResource>
            // A null or empty constraint keeps the whole full list.
            if (constraint != null && constraint.isNotEmpty()) {
                val charSearch = constraint.toString()

                // The filtered list is kept local here and only assigned to the adapter in
                // publishResults.
                filtered = itemRes.filter { i ->
                    if (filterListener != null)
                        // When a filter listener is set, it alone decides which items match, and
                        // the name test below is skipped.
                        return@filter filterListener!!.onFilder(this@DirectoryViewAdapter, i, charSearch)

                    return@filter if (i.name != null) {
                        // This is a case-insensitive substring test, so "ab" matches "Cable"; a
                        // resource with a null name never matches.
                        i.name!!.contains(charSearch, true)
                    } else {
                        false
                    }
                }

            } else {
                filtered = itemRes
            }
            val filterResults = FilterResults()
            filterResults.values = filtered
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Assigns the field on the UI thread; the list given to the adapter
            // is the one carried in the results.
            itemResFiltered = results!!.values as List<SimpleResource>
            // Redraws everything, because the row count and the positions of the resource rows may
            // have changed.
            notifyDataSetChanged()
        }
    }

    //endregion

    //region filter for category
    inner class CategoryFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filtered: List<SimpleCategory>
            if (constraint != null && constraint.isNotEmpty()) {
                val charSearch = constraint.toString()

                // Uses the same rules as the resource filter: the listener decides if one is set,
                // and otherwise a case-insensitive name match is used.
                filtered = itemCat.filter { i ->
                    if (filterListener != null)
                        return@filter filterListener!!.onFilder(this@DirectoryViewAdapter, i, charSearch)

                    return@filter if (i.name != null) {
                        i.name!!.contains(charSearch, true)
                    } else {
                        false
                    }
                }

            } else {
                filtered = itemCat
            }
            val filterResults = FilterResults()
            filterResults.values = filtered
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Changing the category count also moves every resource row, because resource
            // positions are offset by itemCatFiltered.size.
            itemCatFiltered = results!!.values as List<SimpleCategory>
            notifyDataSetChanged()
        }
    }
    //endregion

    //endregion

    //region item resource handling
    /**
     * ViewHolder for resource
     */
    inner class ResourceViewHolder(val view: View) :
        BaseViewHolder<SimpleResource>(view), View.OnLongClickListener, View.OnClickListener {
        override fun onClick(v: View) {
            // NO_POSITION means the holder is no longer tied to a row, and getSuitableIntex would
            // then give an invalid index.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener?.onClick(
                this@DirectoryViewAdapter,
                itemResFiltered[getSuitableIntex(adapterPosition)],
                v,
                adapterPosition
            )
        }

        override fun onLongClick(v: View): Boolean {
            if (adapterPosition == RecyclerView.NO_POSITION) return false
            itemClickListener?.onLongClick(
                this@DirectoryViewAdapter,
                itemResFiltered[getSuitableIntex(adapterPosition)],
                v,
                adapterPosition
            )
            // Returning false reports the long click as not consumed.
            return false
        }

        /**
         * Listeners are set again on each bind because holders are reused. The object passed to
         * onBind is read from itemResFiltered at adapterPosition.
         */
        override fun bind(item: SimpleResource, renderType: Int) {

            view.setOnLongClickListener(this)
            view.setOnClickListener(this)
            bindViewToObjListener?.onBind(
                this@DirectoryViewAdapter,
                itemResFiltered[getSuitableIntex(adapterPosition)],
                view,
                adapterPosition
            )
        }

    }


//endregion

    //region item category handling
    /**
     * ViewHolder for category
     */
    inner class CategoryViewHolder(val view: View) :
        BaseViewHolder<SimpleCategory>(view), View.OnLongClickListener, View.OnClickListener {
        override fun onClick(v: View) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener?.onClick(
                this@DirectoryViewAdapter,
                itemCatFiltered[getSuitableIntex(adapterPosition)],
                v,
                adapterPosition
            )
        }

        override fun onLongClick(v: View): Boolean {
            // Same guard as in onClick, so no lookup happens for a holder without a position.
            if (adapterPosition == RecyclerView.NO_POSITION) return false
            itemClickListener?.onLongClick(
                this@DirectoryViewAdapter,
                itemCatFiltered[getSuitableIntex(adapterPosition)],
                v,
                adapterPosition
            )
            return false
        }

        override fun bind(item: SimpleCategory, renderType: Int) {
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)
            // Unlike the resource overload, this call also passes isCatRoot, which is shared by
            // all category rows.
            bindViewToObjListener?.onBind(
                this@DirectoryViewAdapter,
                itemCatFiltered[getSuitableIntex(adapterPosition)],
                isCatRoot,
                view,
                adapterPosition
            )

        }
    }

    //endregion

    //region listeners
    interface OnItemClickListener {
        /**
         * Each method has an empty default body, so an implementer overrides only the ones it
         * needs. The overload is chosen by whether a resource or a category was clicked.
         */
        fun onClick(
            adapter: DirectoryViewAdapter,
            itemRes: SimpleResource,
            view: View,
            position: Int
        ) {
        }

        fun onClick(
            adapter: DirectoryViewAdapter,
            itemCat: SimpleCategory,
            view: View,
            position: Int
        ) {
        }

        fun onLongClick(
            adapter: DirectoryViewAdapter,
            itemRes: SimpleResource,
            view: View,
            position: Int
        ) {
        }

        fun onLongClick(
            adapter: DirectoryViewAdapter,
            itemCat: SimpleCategory,
            view: View,
            position: Int
        ) {
        }
    }


    /**
     * There are no default bodies, so an implementer must handle both resource and category rows.
     */
    interface OnBindViewToObjListener {

        fun onBind(
            adapter: DirectoryViewAdapter,
            itemRes: SimpleResource,
            view: View,
            position: Int
        )

        fun onBind(
            adapter: DirectoryViewAdapter,
            itemCat: SimpleCategory,
            isRoot: Boolean,
            view: View,
            position: Int
        )
    }

    /**
     * Returns true to keep an item. It is called only when the search text is non-empty, and once
     * per item in the full list.
     */
    interface OnFilterListener {
        fun onFilder(adapter: DirectoryViewAdapter, itemRes: SimpleResource, charSearch : String): Boolean
        fun onFilder(adapter: DirectoryViewAdapter, itemCat: SimpleCategory, charSearch : String): Boolean
    }


    //endregion


}
