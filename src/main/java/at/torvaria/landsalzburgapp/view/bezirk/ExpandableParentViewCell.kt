/*
 * A list row that shows a title in an expandable layout and, in the layout's second part, a nested
 * vertical list of child items filled by ExpandableChildAdapter. setDataSource passes a
 * CollapsibleSection to that child adapter, and isExpanded(Boolean) opens or closes the layout.
 * Child taps come back through onClick, which forwards them to itemClickListener together with
 * parentPosition. The owning adapter therefore has to set parentPosition when it binds the row.
 */
package at.torvaria.landsalzburgapp.view.bezirk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ExandablePerentRowBinding
import at.torvaria.landsalzburgapp.view.start.DefaultDividerItemDecorator

class ExpandableParentViewCell<T> @JvmOverloads constructor(
    context: Context, bindListener: ExpandableAdapter.OnBindView<T>, var itemClickListener: ExpandableAdapter.OnItemClickListener<T>? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ExpandableChildAdapter.OnItemClickListener<T> {

    /**
     * Index of this row in the outer list, reported with every child click; it stays 0 unless the
     * binder sets it.
     */
    var parentPosition = 0

    private val binding = ExandablePerentRowBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The cell passes itself as the child adapter's click listener, which is why it implements
     * ExpandableChildAdapter.OnItemClickListener.
     */
    private var adapter = ExpandableChildAdapter<T>(bindListener = bindListener, itemClickListene = this)

    init {
        binding.expandable.secondLayout.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.adapter = adapter
            // The !! throws if the divider drawable cannot be loaded.
            it.addItemDecoration(DefaultDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.divider)!!))
        }
        // RecyclerView layout params make the cell fill the list's width and wrap its content
        // height.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Reads the state from the expandable layout itself.
     */
    fun isExpanded() = binding.expandable.isExpanded

    private var _isExpanded = false

    fun isExpanded(isExpanded: Boolean, withAnimation: Boolean = true) {
        _isExpanded = isExpanded

        if (isExpanded) {
            binding.expandable.expand()
        } else {
            binding.expandable.collapse()
        }
    }

    fun setTitle(text: String?) {
        binding.expandable.parentLayout.findViewById<TextView>(R.id.textView_title).text = text
    }

    fun setDataSource(item: CollapsibleSection<T>) {
        adapter.updateData(item)
    }

    /**
     * Example: with parentPosition 4, a child reported at position 2 yields onChildClick(item, 4,
     * 2). Nothing happens while itemClickListener is null.
     */
    override fun onClick(adapter: ExpandableChildAdapter<T>, itemRes: T, position: Int) {
        itemClickListener?.onChildClick(itemRes, parentPosition, position)
    }
}
