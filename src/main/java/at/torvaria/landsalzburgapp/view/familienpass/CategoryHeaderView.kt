/*
 * A RecyclerView header row for a ParentLetterCategory. setCategory sets the title and shows the
 * spacer only for special categories. Special categories get the large, dark-blue style and all
 * others the middle-sized blue style. The chevron rotates to match the category's expanded state.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ItemCategoryHeaderBinding
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter.ParentLetterCategory

class CategoryHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding = ItemCategoryHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    fun setCategory(category: ParentLetterCategory) {
        binding.titleLabel.text = category.title
        binding.spacerView.visibility = if (category.isSpecialCategory) View.VISIBLE else View.GONE

        if (category.isSpecialCategory) {
            // getDimension returns pixels while textSize expects sp, so dividing by scaledDensity
            // converts back. For example, 36 px at scaledDensity 2 gives 18 sp.
            binding.titleLabel.textSize = resources.getDimension(R.dimen.font_size_large) / resources.displayMetrics.scaledDensity
            binding.titleLabel.setTextColor(context.getColor(R.color.landSalzburgDunkelBlau))
        } else {
            binding.titleLabel.textSize = resources.getDimension(R.dimen.font_size_middle) / resources.displayMetrics.scaledDensity
            binding.titleLabel.setTextColor(context.getColor(R.color.landSalzburgBlau))
        }

        // The animation starts from the current rotation, so a repeated call with the same state
        // leaves the chevron still. 180 degrees marks expanded and 0 collapsed, over 300 ms.
        binding.chevronImageView
            .animate()
            .rotation(if (category.isExpanded) 180f else 0f)
            .setDuration(300)
            .start()
    }

}
