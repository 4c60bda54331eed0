/*
 * A collapsible section row: tapping the header expands a container holding a nested vertical list
 * of child rows. Child toggles come up from ExpandablePushWeatherChildAdapter into this cell,
 * which adds parentPosition and passes them on as onChildClick to the outer listener. The outer
 * adapter sets parentPosition and calls setDataSource on each bind, so one cell can show different
 * sections over time.
 */
package at.torvaria.landsalzburgapp.view.push

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ExandableParentPushWeatherRowBinding
import at.torvaria.landsalzburgapp.view.bezirk.CollapsibleSection
import at.torvaria.landsalzburgapp.view.start.DefaultDividerItemDecorator

class ExpandablePushParentViewCell<T> @JvmOverloads constructor(
    context: Context,
    bindListener: ExpandablePushWeatherAdapter.OnBindView<T>,
    itemClickListener: ExpandablePushWeatherAdapter.OnItemClickListener<T>? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ExpandablePushWeatherChildAdapter.OnItemClickListener<T> {

    /**
     * The child adapter calls this for each child toggle.
     */
    override fun onClick(
        adapter: ExpandablePushWeatherChildAdapter<T>,
        itemRes: T,
        position: Int,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // If no listener is set, the event is dropped. parentPosition is whatever the last bind
        // set.
        this.itemClickListener?.onChildClick(adapter, itemRes, parentPosition, position, button, isChecked)
    }

    private val binding = ExandableParentPushWeatherRowBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Passing this as the click listener routes every child event through onClick above.
     */
    private val adapter = ExpandablePushWeatherChildAdapter<T>(bindListener = bindListener, itemClickListener = this)

    /**
     * Stays 0 until the outer adapter binds the cell.
     */
    var parentPosition = 0

    var itemClickListener:ExpandablePushWeatherAdapter.OnItemClickListener<T>? = itemClickListener

    private var _isExpanded: Boolean = false

    /**
     * The state is read from the expandable layout, so it matches what is shown on screen.
     */
    val isExpanded: Boolean
        get() = binding.expandable.isExpanded

    fun isExpanded(isExpanded: Boolean, withAnimation: Boolean = true) {
        _isExpanded = isExpanded
        if (_isExpanded) {
            binding.expandable.expand()
        } else {
            binding.expandable.collapse()
        }
    }

    fun setTitle(text: String?) {
        // The title view is looked up by id inside the header layout, and null clears it.
        binding.expandable.parentLayout.findViewById<TextView>(R.id.textView_title).text = text
    }

    fun setDataSource(item: CollapsibleSection<T>) {
        // Hands the whole section to the nested adapter, replacing the previous child rows.
        adapter.updateData(item)
    }

    fun setCurrentlyActive(identifiers: List<String>) {
    }

    init {
        binding.expandable.secondLayout.findViewById<RecyclerView>(R.id.recyclerView).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The qualified this is needed because, inside apply, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@ExpandablePushParentViewCell.adapter

            // The !! throws if the divider drawable cannot be resolved.
            val drawable = ContextCompat.getDrawable(context, R.drawable.divider)!!
            addItemDecoration(DefaultDividerItemDecorator(drawable))
        }

        // Each tap flips the current state, for example collapsed to expanded.
        binding.expandable.setOnClickListener {
            isExpanded(!isExpanded)
        }

        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
