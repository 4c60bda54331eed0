/*
 * Shows the header row of a parent-letter list, with a clickable foreword text and a search field.
 * Each callback is wired through its own setter after construction. RecyclerView layout params are
 * set in init so the header spans the list's width.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.databinding.ViewParentLetterHeaderBinding

class ParentLetterHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewParentLetterHeaderBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    fun setVorwortClickListener(listener: () -> Unit) {
        binding.tvVorwort.setOnClickListener { listener() }
    }

    fun setSearchListener(listener: (query: String) -> Unit) {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null submitted query is passed on as an empty string. Returning true marks the
                // submit as handled, so the SearchView skips its default action.
                listener(query ?: "")
                return true
            }

            // Only a cleared query is reported while typing
            override fun onQueryTextChange(newText: String?): Boolean {
                // Example: typing "ab" reports nothing, but deleting back to "" reports an empty
                // query.
                if (newText.isNullOrEmpty()) {
                    listener("")
                }
                // Returning false leaves default handling of text changes to the SearchView.
                return false
            }
        })
    }
}
