/*
 * Shows a family pass as a custom FrameLayout that inflates its own layout and fills the labels
 * from a FamilypassData. The labels hold the pass number, the validity date, the owner's name,
 * birthday and address, and an optional partner block. Taps on the info image go to a callback
 * stored by setInfoImageTappedAction. That callback is looked up on each tap, so it can be set
 * before or after setFamilypassData.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import at.torvaria.baselibrary.extenstion.formatOrNull
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassData
import at.torvaria.landsalzburgapp.databinding.ViewFamilypassBinding
import at.torvaria.landsalzburgapp.extenstion.parseDate
import java.text.SimpleDateFormat
import java.util.Locale

class FamilypassView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to this view makes the inflated views its children.
     */
    private val binding = ViewFamilypassBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupViews()
    }

    private fun setupViews() {
        binding.infoImageView.setOnClickListener {
            infoImageTappedListener?.let { action -> action() }
        }
    }

    /**
     * Each call rewrites every label and visibility, so reusing the view leaves nothing stale.
     */
    fun setFamilypassData(familypassData: FamilypassData, hideInfoButton: Boolean = false) {
        binding.passnrLabel.text =
            context.getString(R.string.familypass_number, familypassData.pass_nr)
        val dateInputFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        val dateOutputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        // The date is parsed with a time and shown as the day part only; if parsing or formatting
        // fails, the raw valid_to text is shown.
        binding.validToLabel.text = familypassData.valid_to.parseDate(dateInputFormat)?.let {
            context.getString(R.string.validTo, dateOutputFormat.formatOrNull(it) ?: familypassData.valid_to)
        } ?: context.getString(R.string.validTo, familypassData.valid_to)

        // Missing parts become empty and trim drops the joining space, so a lone first or last
        // name shows alone.
        val name =
            familypassData.owner?.first_name.orEmpty() + " " + familypassData.owner?.last_name.orEmpty()
        binding.nameLabel.text = name.trim()

        binding.birthdayLabel.text = familypassData.owner?.birthday.orEmpty()

        val partnerName =
            familypassData.partner?.first_name.orEmpty() + " " + familypassData.partner?.last_name.orEmpty()
        binding.partnerNameLabel.text = partnerName.trim()

        binding.partnerBirthdayLabel.text = familypassData.partner?.birthday.orEmpty()

        val postalCode = familypassData.owner?.zip?.toString().orEmpty()
        val street = familypassData.owner?.street.orEmpty()
        val city = familypassData.owner?.city.orEmpty()
        // Trim removes the dangling newline or space when street or postal code and city are
        // missing.
        binding.addressLabel.text = "$street\n$postalCode $city".trim()

        binding.infoImageView.visibility = if (hideInfoButton) View.GONE else View.VISIBLE

        // A partner object whose name is blank is hidden like a missing partner.
        if (familypassData.partner != null && partnerName.isNotBlank()) {
            binding.partnerNameLabel.visibility = View.VISIBLE
            binding.partnerBirthdayLabel.visibility = View.VISIBLE
        } else {
            binding.partnerNameLabel.visibility = View.GONE
            binding.partnerBirthdayLabel.visibility = View.GONE
        }
    }

    /**
     * This initializer runs after init, but setupViews only reads it on tap, so the stored
     * callback is not lost.
     */
    private var infoImageTappedListener: (() -> Unit)? = null

    fun setInfoImageTappedAction(infoImageTappedListener: () -> Unit) {
        this.infoImageTappedListener = infoImageTappedListener
    }
}
