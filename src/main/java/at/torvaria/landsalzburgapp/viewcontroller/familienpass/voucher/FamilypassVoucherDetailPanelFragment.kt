/*
 * Shows one family-pass voucher in a panel with its title, image, description and validity, plus
 * either a redeem button or the redeemed state. The host calls setEventListener and
 * prepareFragment. prepareFragment stores the voucher, the pass data, any existing redemption and
 * the view model, then fills the views through getViewAsync. The redeem button opens
 * RedeemVoucherAlert, and confirming it calls the view model's redeemVoucher. A successful
 * response stores the redemption and switches the panel to showRedeemed. Click handlers and
 * showRedeemed read the nullable model fields later, so prepareFragment must run before any redeem
 * tap.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher

import android.app.ProgressDialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinSupportFragment
import at.torvaria.baselibrary.extenstion.formatOrNull
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassData
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassDevaluateVoucherResponse
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassRedeemedVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.databinding.ActivityFamilypassVoucherDetailBinding
import at.torvaria.landsalzburgapp.extenstion.fromHtmlWithBetterBulletPoints
import at.torvaria.landsalzburgapp.extenstion.lsImageUrl
import at.torvaria.landsalzburgapp.extenstion.parseDate
import at.torvaria.landsalzburgapp.view.familienpass.AddedFamilypassAlert
import at.torvaria.landsalzburgapp.view.familienpass.RedeemVoucherAlert
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.FamilypassPartnerDetailActivity
import at.torvaria.library.storehouse.ResponseListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FamilypassVoucherDetailPanelFragment : BaseLKodeinSupportFragment() {

    /**
     * Closing is left to the host: the close icon only notifies this listener and does not remove
     * the fragment itself.
     */
    interface OnEventListener {
        fun onCloseClick()
    }

    private var _binding: ActivityFamilypassVoucherDetailBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private var eventListener: FamilypassVoucherDetailPanelFragment.OnEventListener? = null
    private var viewModel: FamilypassVoucherDetailViewModel? = null
    /**
     * Set only by prepareFragment. redeemedVoucher is also replaced after a successful redemption,
     * so later reads see the new state.
     */
    private var voucher: FamilypassVoucher? = null
    private var familypassData: FamilypassData? = null
    private var redeemedVoucher: FamilypassRedeemedVoucher? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityFamilypassVoucherDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivClose.setOnClickListener {
            eventListener?.onCloseClick()
        }
    }

    fun setEventListener(listener: OnEventListener) {
        this.eventListener = listener
    }

    /**
     * Replaces all stored fields, nulls included, so calling it again re-renders the panel for
     * another voucher.
     */
    fun prepareFragment(
        voucher: FamilypassVoucher,
        familypassData: FamilypassData?,
        redeemedVoucher: FamilypassRedeemedVoucher?,
        viewModel: FamilypassVoucherDetailViewModel
    ) {
        this.voucher = voucher
        this.familypassData = familypassData
        this.redeemedVoucher = redeemedVoucher

        this.viewModel = viewModel

        setModelToView()
    }

    private fun setModelToView() =
        getViewAsync {
            // With no voucher stored, nothing is rendered and no click handlers are attached.
            voucher?.let { voucher ->
                val partner = viewModel?.loadFamilypassPartner(voucher.partnerId)

                // With a partner, the partner's kunde is the title and the voucher title is the
                // subtitle; without one, the voucher title moves up and a generic voucher label
                // fills the subtitle.
                if(partner != null) {
                    binding.tvTitle.text = partner.kunde
                    binding.tvVoucher.text = voucher.title
                }
                else {
                    binding.tvTitle.text = voucher.title
                    binding.tvVoucher.text = getString(R.string.voucher)
                }

                if (voucher.image.isNotEmpty()) {
                    binding.sdvImage.setImageURI(voucher.image.lsImageUrl(requireContext()))
                    binding.sdvImage.visibility = View.VISIBLE
                }
                else {
                    binding.sdvImage.visibility = View.GONE
                }

                // Without LinkMovementMethod, links inside the HTML description would render but
                // not respond to taps.
                binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
                binding.tvDescription.text = voucher.description.fromHtmlWithBetterBulletPoints()
                binding.tvDisclaimerText.text = voucher.disclaimer

                // Dates arrive as year-month-day and are shown day.month.year. A value that fails
                // to parse or format is shown as the raw string instead.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val fullDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

                val validFrom = voucher.validityPeriodFrom.parseDate(simpleDateFormat)
                val validTo = voucher.validityPeriodTo.parseDate(simpleDateFormat)

                binding.tvValidTo.text = if (null != validTo)
                    getString(R.string.validTo, fullDateFormat.formatOrNull(validTo) ?: voucher.validityPeriodTo)
                else
                    getString(R.string.validTo, voucher.validityPeriodTo)

                // The redeem section is shown whenever either familypassData or redeemedVoucher is
                // null. A null redeemedVoucher makes the inner let yield null, which triggers the
                // elvis branch. The redeemed view is built only when both are present.
                familypassData?.let { familypassData ->
                    redeemedVoucher?.let { redeemVoucher ->
                        showRedeemed(familypassData, redeemVoucher)
                    }
                } ?: run {
                    binding.llRedeemVoucher.visibility = View.VISIBLE
                    binding.llRedeemedVoucher.visibility = View.GONE
                }

                // The image opens partner details only when a partner was found above; otherwise
                // the tap does nothing.
                binding.sdvImage.setOnClickListener { _ ->
                    partner?.let {
                        activity?.startActivity(
                            FamilypassPartnerDetailActivity.createIntent(
                                requireContext(),
                                partner
                            )
                        )
                    }
                }

                // The button starts disabled. It is enabled only when both dates parse and the
                // current time falls inside the window below.
                binding.ibRedeemVoucher.alpha = 0.5F
                binding.ibRedeemVoucher.isEnabled = false

                val currentDate = Date()

                // Redeeming is allowed from the start date up to one day after the end date
                if(validFrom != null && validTo != null) {
                    val validToCalendar = Calendar.getInstance()
                    validToCalendar.time = validTo
                    // A date-only pattern gives midnight at the start of the end day. For an end
                    // day of the 10th, adding one day gives 00:00 on the 11th, so all of the 10th
                    // still passes the check.
                    validToCalendar.add(Calendar.DAY_OF_MONTH, 1)

                    val validToPlusOneDay = validToCalendar.time

                    if(currentDate >= validFrom && currentDate <= validToPlusOneDay) {
                        binding.ibRedeemVoucher.alpha = 1F
                        binding.ibRedeemVoucher.isEnabled = true
                    }
                }

                // showRedeemDialog force-unwraps familypassData and voucher, so this guard keeps a
                // tap with missing data from crashing.
                binding.ibRedeemVoucher.setOnClickListener { _ ->
                    if(familypassData == null || this.voucher == null || viewModel == null) return@setOnClickListener

                    showRedeemDialog()
                }
            }
        }

    /**
     * Confirming the alert starts the redemption. A progress dialog stays up until an Error or
     * Success result dismisses it.
     */
    private fun showRedeemDialog() {
        val redeemVoucherAlert = RedeemVoucherAlert(requireContext())

        redeemVoucherAlert.redeemCoupon {
            val progressDialog = ProgressDialog(requireContext())

            progressDialog.setMessage(getString(R.string.redeemingVoucher))
            progressDialog.show()

            viewModel?.let {
                // Non-null here because the button's click guard already checked familypassData
                // before opening the dialog.
                val familypassData = familypassData!!

                // Loading needs no handling because the progress dialog is already visible.
                it.redeemVoucher(familypassData.pass_nr, voucher!!.id, voucher!!.partnerId) { responseListener ->
                    when(responseListener) {
                        is ResponseListener.Loading -> {

                        }
                        is ResponseListener.Error -> {
                            // A failed call shows a generic redeem error and leaves the panel in
                            // its unredeemed state.
                            progressDialog.dismiss()

                            val errorText = getString(R.string.redeemVoucherError)
                            showErrorAlert(errorText)
                        }
                        is ResponseListener.Success -> {
                            // There are three outcomes. With no data, the generic family-pass
                            // error is shown. If success is false, the voucher counts as already
                            // used. Otherwise the success text is shown and the panel switches to
                            // the redeemed view.
                            val redeemedVoucherResponse = responseListener.response.data

                            if(redeemedVoucherResponse != null) {
                                if(redeemedVoucherResponse.success) {
                                    val errorText = getString(R.string.redeemVoucherSuccess)
                                    // showErrorAlert is a plain text alert with a close button, so
                                    // it also carries the success message.
                                    showErrorAlert(errorText)
                                    updateModelToView(redeemedVoucherResponse)
                                }
                                else {
                                    val errorText = getString(R.string.redeemVoucherUsedError)
                                    showErrorAlert(errorText)
                                }

                                progressDialog.dismiss()
                            }
                            else {
                                progressDialog.dismiss()

                                val errorText = getString(R.string.addFamilypass_error)
                                showErrorAlert(errorText)
                            }
                        }
                    }
                }
            }
        }

        redeemVoucherAlert.show()
    }

    /**
     * Does nothing when the response has no redemption or no pass data is stored. Otherwise it
     * keeps redeemedVoucher in step with what is displayed.
     */
    private fun updateModelToView(redeemedVoucherResponse: FamilypassDevaluateVoucherResponse) =
        getViewAsync {
            if(familypassData != null && redeemedVoucherResponse.redemption != null) {
                redeemedVoucher = redeemedVoucherResponse.redemption

                familypassData!!.let {
                    showRedeemed(it, redeemedVoucherResponse.redemption)
                }
            }
        }

    /**
     * A one-button dialog whose button only dismisses it. It is used for every outcome message.
     */
    private fun showErrorAlert(text: String) {
        val addedFamilypassAlert = AddedFamilypassAlert(requireContext())

        addedFamilypassAlert.setText(text)
        addedFamilypassAlert.setButtonText(getString(R.string.close))
        addedFamilypassAlert.setButtonClosure {
            addedFamilypassAlert.dismiss()
        }

        addedFamilypassAlert.show()
    }

    /**
     * Hides the redeem section and shows the redeemed section with the pass card and children,
     * plus the redemption time.
     */
    private fun showRedeemed(familypassData: FamilypassData, redeemedVoucher: FamilypassRedeemedVoucher) =
        getViewAsync {
            binding.llRedeemVoucher.visibility = View.GONE
            binding.llRedeemedVoucher.visibility = View.VISIBLE

            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val fullDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

            // Everything from the first dot on is dropped, so a value like "…T14:05:30.123" parses
            // as "…T14:05:30" and is shown as "… 14:05".
            val redeemedAt = redeemedVoucher.redeemed_at.substringBefore(".").parseDate(simpleDateFormat)

            binding.tvValidToRedeemed.text = if(redeemedAt != null)
                // If the redemption time cannot be parsed or formatted, the voucher's raw end-date
                // string is shown in its place.
                fullDateFormat.formatOrNull(redeemedAt) ?: voucher!!.validityPeriodTo
            else
                voucher!!.validityPeriodTo

            binding.familypassView.setFamilypassData(familypassData)

            // The letter actions are empty lambdas, so tapping letters in this panel does nothing.
            binding.familypassChildrenView.setContent(
                familypassData.children,
                true,
                allParentLettersAction = { },
                childParentLetterAction = { }
            )
        }

    /**
     * Dropping the binding lets the destroyed view hierarchy be released. Any later binding access
     * then throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
