/*
 * A RecyclerView adapter that shows a list of category nodes and keeps the ids of selected
 * categories in the default SharedPreferences, as a string set under one key. Lists given to
 * updateCategory or addCategories go into itemCat. itemCatFiltered is the list that is counted,
 * bound and clicked, and filter replaces it with a sublist of itemCat. Binding and click handling
 * are passed to the caller's listener interfaces, with the node at the holder's current position.
 * Selection is not kept in memory: every read and write goes back to the preferences, so it
 * outlasts the adapter.
 */
package at.torvaria.baselibrary.view.adapter

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.baselibrary.dao.Category
import at.torvaria.baselibrary.extenstion.inflate
import at.torvaria.baselibrary.util.NodeBox

/**
 * itemCat holds every category handed in, and layoutCat is the layout inflated for each row.
 */
class CategorySelectionAdapter(
    private val context: Context,
    private var itemCat: MutableList<NodeBox<Category>> = mutableListOf(),
    private var bindViewToObjListener: OnBindViewToObjListener? = null,
    private var itemClickListener: OnItemClickListener? = null,
    private var filterListener: OnFilterListener? = null,
    @LayoutRes var layoutCat: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var isCatRoot: Boolean = false
    private val pref: SharedPreferences =  PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * This starts as the same list object as itemCat, so every item is shown until a filter or
     * update runs.
     */
    private var itemCatFiltered: List<NodeBox<Category>> = itemCat

    companion object {
        const val SELECTED_CATEGORY_PREF_KEY = "gs_app_selected_category"
        const val CATEGORY_TYPE = 0
    }

    /**
     * Each stored string is parsed with toLong, and a missing key gives an empty list.
     */
    val selectedCatId: List<Long>
    get() {
        val set = pref.getStringSet(SELECTED_CATEGORY_PREF_KEY, mutableSetOf())
        return set?.map {
            it.toLong()
        } ?: emptyList()
    }

    /**
     * Because the stored value is a set, adding an id that is already there leaves it unchanged.
     * commit writes synchronously on the calling thread.
     */
    fun selectedCatId(id: Long) {
        // The set returned by SharedPreferences must not be modified in place
        val set = pref.getStringSet(SELECTED_CATEGORY_PREF_KEY, mutableSetOf())?.toMutableSet()
        val edit = pref.edit()
        set?.add(id.toString())
        edit.putStringSet(SELECTED_CATEGORY_PREF_KEY, set)
        edit.commit()
    }

    /**
     * Removing an id that isn't stored writes the same set back.
     */
    fun deselectedCatId(id: Long) {
        val set = pref.getStringSet(SELECTED_CATEGORY_PREF_KEY, mutableSetOf())?.toMutableSet()
        val edit = pref.edit()
        set?.remove(id.toString())
        edit.putStringSet(SELECTED_CATEGORY_PREF_KEY, set)
        edit.commit()
    }

    /**
     * Ids are compared as decimal strings, the same form selectedCatId(id) stores, so 42 is looked
     * up as "42".
     */
    fun isCatSelected(id: Long): Boolean {
        val idString = id.toString()
        val set = pref.getStringSet(SELECTED_CATEGORY_PREF_KEY, mutableSetOf())
        return set?.contains(idString) ?: false
    }

    /**
     * getItemViewType only returns CATEGORY_TYPE, so any other view type fails at once.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CATEGORY_TYPE -> {
                val view = parent.inflate(layoutCat, false)
                CategoryViewHolder(view)
            }
            else -> throw IllegalStateException("Illegal view type")
        }
    }

    /**
     * Rows come from the filtered list, so 10 categories filtered down to 3 give 3 rows.
     */
    override fun getItemCount(): Int {
        return itemCatFiltered.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            CATEGORY_TYPE -> {
                val catViewHolder = holder as CategoryViewHolder
                catViewHolder.bind(itemCatFiltered[position])
            }
            else -> throw RuntimeException("the holder is neither 0 nor 1")
        }
    }

    /**
     * itemCat gets its own mutable copy, so a later addCategories does not touch the caller's
     * list. Any active filter result is dropped.
     */
    fun updateCategory(itemCat: List<NodeBox<Category>>) {
        this.itemCat = itemCat.toMutableList()
        this.itemCatFiltered = itemCat
        notifyDataSetChanged()
    }

    fun addCategories(itemCat: List<NodeBox<Category>>) {
        this.itemCat.addAll(itemCat)
        // Every stored batch is shown until the next update or filter.
        this.itemCatFiltered = this.itemCat
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(val view: View) : BaseViewHolder<NodeBox<Category>>(view),
        View.OnClickListener, View.OnLongClickListener {

        override fun onClick(v: View) {
            // A holder that is not bound to a position at the moment of the click is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener?.onClick(this@CategorySelectionAdapter, itemCatFiltered[adapterPosition], v, adapterPosition)
        }

        override fun onLongClick(v: View): Boolean {
            if (adapterPosition == RecyclerView.NO_POSITION) return false
            itemClickListener?.onLongClick(this@CategorySelectionAdapter, itemCatFiltered[adapterPosition], v, adapterPosition)
            // Returning false leaves the long press unconsumed.
            return false
        }

        /**
         * The click listeners are set again on every bind. The node passed to the bind listener is
         * looked up in itemCatFiltered by adapterPosition.
         */
        override fun bind(item: NodeBox<Category>, renderType: Int) {
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)
            val selectedItem = itemCatFiltered[adapterPosition]
            bindViewToObjListener?.onBind(this@CategorySelectionAdapter, selectedItem, view, adapterPosition)
        }
    }

    /**
     * Filter.filter is asynchronous: performFiltering runs on a worker thread and publishResults
     * runs on the main thread.
     */
    fun filter(charSearch: String) {
        CategoryFilter().filter(charSearch)
    }

    override fun getItemViewType(position: Int) = CATEGORY_TYPE

    inner class CategoryFilter: Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val resultValues: List<NodeBox<Category>>
            // A null or empty constraint restores the full list.
            if (constraint == null || constraint.isEmpty()) {
                // The shown list is only replaced in publishResults, on the main thread.
                resultValues = this@CategorySelectionAdapter.itemCat
            } else {
                // Without a filter listener, match the category name case-insensitively
                val resultList = itemCat.filter { box ->
                    filterListener?.onFilder(this@CategorySelectionAdapter, box, constraint.toString())
                        ?: box.value.name?.contains(constraint.toString(), true) ?: false
                }
                // When no listener is set, a category whose name is null never matches.
                resultValues = resultList
            }
            val filterResults = FilterResults()
            filterResults.values = resultValues
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // performFiltering always sets values to a list, so this cast holds for results it
            // produced.
            itemCatFiltered = results!!.values as List<NodeBox<Category>>
            notifyDataSetChanged()
        }
    }

    interface OnBindViewToObjListener {
        fun onBind(adapter: CategorySelectionAdapter, itemCat: NodeBox<Category>, view: View, position: Int)
    }

    /**
     * Both methods default to doing nothing, so an implementer overrides only the events it needs.
     */
    interface OnItemClickListener {
        fun onClick(adapter: CategorySelectionAdapter, itemCat: NodeBox<Category>, view: View, position: Int) = Unit
        fun onLongClick(adapter: CategorySelectionAdapter, itemCat: NodeBox<Category>, view: View, position: Int) = Unit
    }

    /**
     * Returning true keeps the item. When this listener is set, it replaces the built-in name
     * match entirely.
     */
    interface OnFilterListener {
        fun onFilder(adapter: CategorySelectionAdapter, itemCat: NodeBox<Category>, charSearch: String) : Boolean
    }
}
