/*
 * Lists a family's children as FamilypassChildView rows, with a label and a button for all parent
 * letters. setContent rebuilds every row on each call and stores both callbacks. When
 * hideParentLetter is true, it hides the per-child buttons along with the overall label and
 * button.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import at.torvaria.landsalzburgapp.dao.model.familienpass.Person
import at.torvaria.landsalzburgapp.databinding.ViewFamilypassChildrenBinding

class FamilypassChildrenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewFamilypassChildrenBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    
    private var allParentLettersAction: (() -> Unit)? = null
    private var childParentLetterTappedClosure: ((Person) -> Unit)? = null

    init {
        setupViews()
    }

    private fun setupViews() {
        binding.allParentLettersButton.setOnClickListener {
            allParentLettersAction?.invoke()
        }
    }

    fun setContent(
        children: List<Person>,
        hideParentLetter: Boolean = false,
        allParentLettersAction: () -> Unit,
        childParentLetterAction: (Person) -> Unit
    ) {
        // Entferne alle vorhandenen Kind-Views
        binding.childrenStackView.removeAllViews()
        
        // Stored in fields so the click listener from setupViews uses the latest action.
        this.allParentLettersAction = allParentLettersAction
        this.childParentLetterTappedClosure = childParentLetterAction

        // Füge neue Kind-Views hinzu
        children.forEach { child ->
            val childView = FamilypassChildView(context)
            childView.setChild(child, hideParentLetter)
            // Each row forwards to the field rather than the parameter, so every row calls the
            // action from the most recent setContent.
            childView.setParentLetterTappedListener { selectedChild ->
                childParentLetterTappedClosure?.invoke(selectedChild)
            }
            binding.childrenStackView.addView(childView)
        }

        // Setze Sichtbarkeit basierend auf hideParentLetter
        binding.parentLetterLabel.isVisible = !hideParentLetter
        // Uses the same flag that each row was given, so all parent-letter controls show or hide
        // together.
        binding.allParentLettersButton.isVisible = !hideParentLetter
    }
}
