/*
 * Shows one child's name and birthday from a Person, plus a parent-letter button. setChild stores
 * the person, fills both labels and shows the button only when the caller does not hide it and the
 * child is not yet six. A tap passes the stored person to the listener from
 * setParentLetterTappedListener; with no child or no listener set, the tap does nothing.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import at.torvaria.landsalzburgapp.dao.model.familienpass.Person
import at.torvaria.landsalzburgapp.databinding.ViewFamilypassChildBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FamilypassChildView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewFamilypassChildBinding.inflate(
        LayoutInflater.from(context), 
        this, 
        true
    )
    private var currentChild: Person? = null
    private var parentLetterTappedListener: ((Person) -> Unit)? = null

    init {
        setupViews()
    }

    private fun setupViews() {
        binding.parentLetterButton.setOnClickListener {
            currentChild?.let { child ->
                parentLetterTappedListener?.invoke(child)
            }
        }
    }

    fun setChild(child: Person, hideParentLetterButton: Boolean = false) {
        this.currentChild = child
        
        val firstName = child.first_name
        val lastName = child.last_name
        binding.childNameLabel.text = "$firstName $lastName"
        
        // Shown as stored; the age check reads the same string as dd.MM.yyyy.
        binding.childBirthdayLabel.text = child.birthday

        val childOlderThanSix = isChildOlderThanSix(child.birthday)
        binding.parentLetterButton.isVisible = !hideParentLetterButton && !childOlderThanSix
    }

    /**
     * Age is the difference of calendar years, minus one if today's day of year comes before the
     * birthday's. For example, a birth year Y checked in year Y+6, with today at day 60 and the
     * birthday at day 130, gives 6 - 1 = 5, so the result is false.
     */
    private fun isChildOlderThanSix(birthday: String): Boolean {
        return try {
            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            // A string that does not parse throws and yields false, and a null result also yields
            // false, so the button stays visible for such dates.
            val birthDate = dateFormat.parse(birthday)
            
            birthDate?.let { date ->
                val calendar = Calendar.getInstance()
                calendar.time = date
                
                val today = Calendar.getInstance()
                var age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)
                
                // Prüfe ob der Geburtstag in diesem Jahr schon war
                if (today.get(Calendar.DAY_OF_YEAR) < calendar.get(Calendar.DAY_OF_YEAR)) {
                    age--
                }
                
                age >= 6
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    fun setParentLetterTappedListener(listener: (Person) -> Unit) {
        parentLetterTappedListener = listener
    }
}
