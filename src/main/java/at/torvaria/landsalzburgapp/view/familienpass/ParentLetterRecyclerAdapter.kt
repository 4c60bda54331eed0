/*
 * Flattens a list of parent-letter categories into one scrolling list: a fixed header, then each
 * category's heading followed by its letters when that category is expanded, then a fixed footer.
 * updateItems rebuilds the private items list from categories. getItemViewType, onCreateViewHolder
 * and onBindViewHolder all read that list by position, so it must be rebuilt before the adapter is
 * notified. Category and letter taps go to the OnItemClickListener, header search submissions go
 * to the OnSearchListener, and header and footer buttons open configured web addresses. The
 * adapter never expands or collapses anything itself; a caller passes new categories through
 * updateCategories.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter.ParentLetterCategory

class ParentLetterRecyclerAdapter(
    private var context: Context,
    private var categories: List<ParentLetterCategory> = emptyList(),
    private var itemClickListener: OnItemClickListener? = null,
    private var searchListener: OnSearchListener? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; each maps
     * to exactly one RecyclerItem subclass and one holder class.
     */
    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_CATEGORY_HEADER = 1
        const val VIEW_TYPE_LETTER_ROW = 2
        const val VIEW_TYPE_FOOTER = 3
    }

    // Sealed class to represent different item types
    sealed class RecyclerItem {
        object Header : RecyclerItem()
        object Footer : RecyclerItem()
        data class CategoryHeader(val category: ParentLetterCategory) : RecyclerItem()
        data class LetterRow(val letter: FamilypassParentLetter) : RecyclerItem()
    }

    // List of all items to display
    private val items = mutableListOf<RecyclerItem>()

    /**
     * Builds the list at construction, so even with no categories the adapter shows two rows, the
     * header and the footer.
     */
    init {
        updateItems()
    }

    /**
     * notifyDataSetChanged must follow updateItems, because RecyclerView re-reads count and types
     * from items and would otherwise see stale positions.
     */
    fun updateCategories(newCategories: List<ParentLetterCategory>) {
        this.categories = newCategories
        updateItems()
        notifyDataSetChanged()
    }

    /**
     * Example: category A expanded with two letters and category B collapsed gives Header,
     * CategoryHeader(A), LetterRow, LetterRow, CategoryHeader(B), Footer, so getItemCount returns
     * 6.
     */
    private fun updateItems() {
        items.clear()

        // Add header
        items.add(RecyclerItem.Header)

        // Add categories and their letters
        categories.forEach { category ->
            items.add(RecyclerItem.CategoryHeader(category))

            // Collapsed categories contribute only their heading row; their letters get no
            // positions at all.
            if (category.isExpanded) {
                category.letters.forEach { letter ->
                    items.add(RecyclerItem.LetterRow(letter))
                }
            }
        }

        // Add footer
        items.add(RecyclerItem.Footer)
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so a new RecyclerItem subtype forces a new
        // case here.
        return when (items[position]) {
            is RecyclerItem.Header -> VIEW_TYPE_HEADER
            is RecyclerItem.CategoryHeader -> VIEW_TYPE_CATEGORY_HEADER
            is RecyclerItem.LetterRow -> VIEW_TYPE_LETTER_ROW
            is RecyclerItem.Footer -> VIEW_TYPE_FOOTER
        }
    }

    /**
     * Row views are built in code from the parent's context rather than inflated from a layout;
     * the else branch is reached only for a code not listed in the companion.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                ParentLetterHeaderView(parent.context)
            )
            VIEW_TYPE_CATEGORY_HEADER -> CategoryHeaderViewHolder(
                CategoryHeaderView(parent.context)
            )
            VIEW_TYPE_LETTER_ROW -> LetterRowViewHolder(
                ParentLetterRowView(parent.context)
            )
            VIEW_TYPE_FOOTER -> FooterViewHolder(
                ParentLetterFooterView(parent.context)
            )
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * Each cast relies on onCreateViewHolder having made the holder type that matches
     * getItemViewType for this position; header and footer get null because they carry no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is RecyclerItem.Header -> {
                (holder as HeaderViewHolder).bind(null)
            }
            is RecyclerItem.CategoryHeader -> {
                (holder as CategoryHeaderViewHolder).bind(item.category)
            }
            is RecyclerItem.LetterRow -> {
                (holder as LetterRowViewHolder).bind(item.letter)
            }
            is RecyclerItem.Footer -> {
                (holder as FooterViewHolder).bind(null)
            }
        }
    }

    override fun getItemCount(): Int = items.size


    // ViewHolder for Footer
    inner class FooterViewHolder(val view: ParentLetterFooterView) : BaseViewHolder<Any?>(view) {
        /**
         * Each bind re-registers all four button actions, and each action opens a different
         * string-resource address.
         */
        override fun bind(item: Any?, renderType: Int) {
            // Setup button click listeners
            view.setButtonClickListeners(
                orderParentLetters = { openUrl(R.string.familypassOrderParentLetterUrl) },
                orderSpecialLetters = { openUrl(R.string.familypassOrderSpecialLetterUrl) },
                changeAddress = { openUrl(R.string.familypassChangeAddressLetterUrl) },
                downloadPdf = { openUrl(R.string.familypassDownloadPdfThemenindexUrl) }
            )
        }

        private fun openUrl(stringResId: Int) {
            val url = context.getString(stringResId)
            if (url.isNotBlank() && (url.startsWith("http://") || url.startsWith("https://"))) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // ViewHolder for Header
    inner class HeaderViewHolder(val view: ParentLetterHeaderView) : BaseViewHolder<Any?>(view) {
        override fun bind(item: Any?, renderType: Int) {
            // Setup vorwort click listener
            view.setVorwortClickListener {
                // Same address check and exception handling as the footer's openUrl, written
                // inline for the foreword address.
                val url = context.getString(R.string.familypassParentLetterVorwortUrl)
                if (url.isNotBlank() && (url.startsWith("http://") || url.startsWith("https://"))) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Setup search listener
            view.setSearchListener { query ->
                searchListener?.onSearchQuerySubmit(query)
            }
        }
    }

    // ViewHolder for Category Header
    inner class CategoryHeaderViewHolder(val view: CategoryHeaderView) : BaseViewHolder<ParentLetterCategory>(view), View.OnClickListener {
        override fun bind(item: ParentLetterCategory, renderType: Int) {
            view.setOnClickListener(this)
            view.setCategory(item)
        }

        override fun onClick(v: View) {
            // adapterPosition is NO_POSITION while the row is being removed or after a data reset,
            // and indexing items with it would fail, so such taps are ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener?.onCategoryClick(getItem())
        }

        /**
         * Looks the category up in items at click time by current position instead of keeping the
         * object given to bind; the cast assumes that position still holds a CategoryHeader.
         */
        private fun getItem(): ParentLetterCategory {
            val item = items[adapterPosition]
            return (item as RecyclerItem.CategoryHeader).category
        }
    }

    // ViewHolder for Letter Row
    inner class LetterRowViewHolder(val view: ParentLetterRowView) : BaseViewHolder<FamilypassParentLetter>(view), View.OnClickListener {

        override fun bind(item: FamilypassParentLetter, renderType: Int) {
            view.setOnClickListener(this)
            view.setLetter(item)
        }

        override fun onClick(v: View) {
            // Same position guard as the category holder; what opening a letter means is left to
            // the listener.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener?.onLetterClick(getItem())
        }

        private fun getItem(): FamilypassParentLetter {
            val item = items[adapterPosition]
            return (item as RecyclerItem.LetterRow).letter
        }
    }

    // Interface for item click events
    interface OnItemClickListener {
        /**
         * Fired for heading taps. Because items is rebuilt only in init and updateCategories, the
         * list expands or collapses only after the listener changes the categories and calls
         * updateCategories.
         */
        fun onCategoryClick(category: ParentLetterCategory)
        fun onLetterClick(letter: FamilypassParentLetter)
    }

    // Interface for search events
    interface OnSearchListener {
        /**
         * Receives whatever text the header view's search callback passes.
         */
        fun onSearchQuerySubmit(query: String)
    }
}
