/*
 * Wraps a RecyclerView in a FrameLayout and feeds it through a FamilypassMenuAdapter created
 * together with the view, so callers only hand MenuItem lists to setMenuItems.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import at.torvaria.landsalzburgapp.databinding.ViewFamilypassMenuBinding

class FamilypassMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * Because attach is true, the inflated layout is added as this frame's child.
     */
    private val binding = ViewFamilypassMenuBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    
    private val adapter = FamilypassMenuAdapter()
    
    init {
        setupView()
    }
    
    private fun setupView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FamilypassMenuView.adapter
        }
    }
    
    /**
     * Each call replaces the whole list and resets the visible rows to the new items' expansion
     * flags.
     */
    fun setMenuItems(items: List<MenuItem>) {
        this.adapter.setItems(items)
    }
}
