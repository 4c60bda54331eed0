/*
 * Shows family-pass vouchers in a RecyclerView, with an optional header row at position 0 followed
 * by one row per voucher. Which header layout is used, and how it looks, depends on displayMode;
 * the regular header can forward a tap to OnHeaderClickListener. Vouchers arrive through
 * updateContent, which keeps their order, or through setData, which also computes each voucher's
 * distance from the user location and sorts the nearest first. While the header is shown, every
 * adapter position is shifted by one to get the data index, both when binding and when reporting
 * clicks to OnItemClickListener. Header and voucher binds read context, which only the secondary
 * constructor sets.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.dao.model.map.Position
import at.torvaria.baselibrary.dao.model.map.asGSPosition
import at.torvaria.baselibrary.extenstion.formatOrNull
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.databinding.HeaderFamilypassRedeemedVoucherBinding
import at.torvaria.landsalzburgapp.databinding.HeaderFamilypassVoucherBinding
import at.torvaria.landsalzburgapp.databinding.ItemFamilypassVoucherBinding
import at.torvaria.landsalzburgapp.extenstion.fromHtmlWithBetterBulletPoints
import at.torvaria.landsalzburgapp.extenstion.formattedDistance
import at.torvaria.landsalzburgapp.extenstion.lsImageUrl
import at.torvaria.landsalzburgapp.extenstion.parseDate
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher.VoucherDisplayMode

import java.text.SimpleDateFormat
import java.util.Locale

class FamilypassVoucherAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by the secondary constructor, so the adapter has to be built through it before any
     * row is bound.
     */
    private lateinit var context: Context
    private var itemClickListener: OnItemClickListener? = null
    private var displayMode: VoucherDisplayMode = VoucherDisplayMode.LIST
    private var headerClickListener: OnHeaderClickListener? = null
    private var isFromNetwork: Boolean = false
    /**
     * Set only by setData; VoucherViewHolder shows a distance only while this is non-null, so data
     * passed through updateContent keeps whichever location the last setData stored.
     */
    private var userLocation: Location? = null
    /**
     * Vouchers without the header row; an index here is the adapter position minus one while
     * showHeader is true.
     */
    private var dataSourceContent: List<FamilypassVoucher> = emptyList()
    /**
     * When true, position 0 is the header and getItemCount adds one; every conversion between
     * position and data index checks this flag.
     */
    private var showHeader = true

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }

    constructor(
        context: Context,
        itemClickListener: OnItemClickListener? = null,
        displayMode: VoucherDisplayMode = VoucherDisplayMode.LIST,
        headerClickListener: OnHeaderClickListener? = null
    ) : this() {
        this.context = context
        this.itemClickListener = itemClickListener
        this.displayMode = displayMode
        this.headerClickListener = headerClickListener
    }

    /**
     * Only position 0 can be the header; with showHeader true and three vouchers, positions 1 to 3
     * are items.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            showHeader && position == 0 -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                // The redeemed header is used only in REDEEMED mode; every other mode,
                // PARTNER_DETAIL included, gets the regular header, which HeaderViewHolder adjusts
                // per mode.
                if (displayMode == VoucherDisplayMode.REDEEMED) {
                    val binding = HeaderFamilypassRedeemedVoucherBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    RedeemedHeaderViewHolder(binding)
                } else {
                    val binding = HeaderFamilypassVoucherBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    HeaderViewHolder(binding)
                }
            }
            else -> {
                val binding = ItemFamilypassVoucherBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                VoucherViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        // Five vouchers with the header give 6 rows; an empty list still gives 1, so the header
        // shows on its own.
        return if (showHeader) dataSourceContent.size + 1 else dataSourceContent.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.bind()
            }
            is RedeemedHeaderViewHolder -> {
                holder.bind()
            }
            is VoucherViewHolder -> {
                // With the header, position 3 maps to dataSourceContent[2]; the bounds check skips
                // binding for a position outside the current list, leaving the holder with its
                // previous content.
                val dataPosition = if (showHeader) position - 1 else position
                if (dataPosition >= 0 && dataPosition < dataSourceContent.size) {
                    val voucher = dataSourceContent[dataPosition]
                    holder.bind(voucher, 0)
                }
            }
        }
    }

    /**
     * Replaces the list as given, without computing distances or sorting; notifyDataSetChanged
     * rebinds every row, the header included.
     */
    fun updateContent(data: List<FamilypassVoucher>, isFromNetwork: Boolean = false) {
        this.isFromNetwork = isFromNetwork
        dataSourceContent = data
        notifyDataSetChanged()
    }

    fun setData(data: List<FamilypassVoucher>, location: Location?) {
        userLocation = location

        // Update vouchers with distance information
        val updatedData = if (location != null) {
            // Each voucher is copied with nearestDistance measured to its partner coordinate, or
            // null when it has none; the copies are sorted ascending, with null treated as
            // Double.MAX_VALUE so those vouchers go last, e.g. distances 1200, null and 300 end up
            // in the order 300, 1200, null.
            data.map { voucher ->
                val distance = voucher.partnerCoordinate?.let { point ->
                    val partnerPosition = Position(
                        point.latitude(),
                        point.longitude()
                    )
                    location.asGSPosition.distanceTo(partnerPosition)
                }
                voucher.copy(nearestDistance = distance)
            }.sortedBy { voucher ->
                voucher.nearestDistance ?: Double.MAX_VALUE
            }
        } else {
            // Without a location the input order is kept, and any nearestDistance already on the
            // vouchers stays, but bind hides it because userLocation is now null.
            data
        }

        dataSourceContent = updatedData
        notifyDataSetChanged()
    }

    /**
     * Binds one voucher row and registers itself as the click and long-click listener of the row's
     * root view.
     */
    inner class VoucherViewHolder(private val binding: ItemFamilypassVoucherBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {

        override fun onClick(v: View) {
            // adapterPosition is the holder's current position; RecyclerView's NO_POSITION (-1)
            // becomes -2 here and is rejected by the bounds check, as is the header.
            val adjustedPosition = if (showHeader) adapterPosition - 1 else adapterPosition
            if (adjustedPosition >= 0 && adjustedPosition < dataSourceContent.size)
                itemClickListener?.let {
                    it.onClick(
                        this@FamilypassVoucherAdapter,
                        dataSourceContent[adjustedPosition],
                        v,
                        adjustedPosition
                    )
                }
        }

        override fun onLongClick(v: View): Boolean {
            val adjustedPosition = if (showHeader) adapterPosition - 1 else adapterPosition
            if (adjustedPosition >= 0 && adjustedPosition < dataSourceContent.size)
                itemClickListener?.let {
                    it.onLongClick(
                        this@FamilypassVoucherAdapter,
                        dataSourceContent[adjustedPosition],
                        v,
                        adjustedPosition
                    )
                }
            // Returns false so the long press is not reported as consumed, whatever the listener
            // did.
            return false
        }

        fun bind(voucher: FamilypassVoucher, renderType: Int) {
            binding.root.setOnLongClickListener(this)
            binding.root.setOnClickListener(this)

            binding.apply {
                // Title - prefer partner title over voucher title
                tvTitle.text = voucher.partnerTitle ?: voucher.title

                // Valid to date
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val displayDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                // validityPeriodTo is parsed as year-month-day and shown as day.month.year in the
                // default locale.
                val validDate = voucher.validityPeriodTo.parseDate(dateFormat)

                // If parsing or formatting gives null, the raw validityPeriodTo goes into the
                // string unchanged; either way validToBold is filled and rendered as HTML.
                tvValidTo.text = validDate?.let {
                    val formattedDate = displayDateFormat.formatOrNull(it)
                    val dateText = formattedDate ?: voucher.validityPeriodTo
                    context.getString(R.string.validToBold, dateText).fromHtmlWithBetterBulletPoints()
                } ?: context.getString(R.string.validToBold, voucher.validityPeriodTo).fromHtmlWithBetterBulletPoints()

                // Show the distance only when it is known and a user location is set
                voucher.nearestDistance?.let { distance ->
                    if (userLocation != null) {
                        tvDistance.visibility = View.VISIBLE
                        tvDistance.text = distance.formattedDistance()
                    } else {
                        tvDistance.visibility = View.GONE
                    }
                } ?: run {
                    tvDistance.visibility = View.GONE
                }

                // Made visible on every bind; a non-empty partnerLogoUrl wins, otherwise the
                // voucher's image is loaded.
                sdvVoucherImage.visibility = View.VISIBLE
                // Load image
                if (!voucher.partnerLogoUrl.isNullOrEmpty()) {
                    sdvVoucherImage.setImageURI(voucher.partnerLogoUrl.lsImageUrl(context))
                } else {
                    sdvVoucherImage.setImageURI(voucher.image.lsImageUrl(context))
                }
            }
        }
    }

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only what it needs;
     * position is the data index, not the adapter position.
     */
    interface OnItemClickListener {
        fun onClick(
            adapter: FamilypassVoucherAdapter,
            resItem: FamilypassVoucher,
            view: View,
            position: Int
        ) {
        }

        fun onLongClick(
            adapter: FamilypassVoucherAdapter,
            resItem: FamilypassVoucher,
            view: View,
            position: Int
        ) {
        }
    }

    /**
     * Of these, only onRedeemedVouchersClick is called from this adapter, from the regular
     * header's button.
     */
    interface OnHeaderClickListener {
        fun onRedeemedVouchersClick()
        fun onBackToVouchersClick()
    }

    inner class HeaderViewHolder(private val binding: HeaderFamilypassVoucherBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // PARTNER_DETAIL hides the redeemed-vouchers button; every other mode reaching this
            // holder shows it, and a tap does nothing while headerClickListener is null.
            when (displayMode) {
                VoucherDisplayMode.PARTNER_DETAIL -> {
                    binding.tvHeaderTitle.text = context.getString(R.string.vouchers)
                    binding.buttonRedeemedVouchers.visibility = View.GONE
                }
                else -> {
                    binding.tvHeaderTitle.text = context.getString(R.string.yourVouchers)
                    binding.buttonRedeemedVouchers.visibility = View.VISIBLE
                    binding.buttonRedeemedVouchers.setOnClickListener {
                        headerClickListener?.onRedeemedVouchersClick()
                    }
                }
            }
        }
    }

    /**
     * Used only in REDEEMED mode; it sets the title and attaches no click handler.
     */
    inner class RedeemedHeaderViewHolder(private val binding: HeaderFamilypassRedeemedVoucherBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.tvHeaderTitle.text = context.getString(R.string.yourRedeemedVouchers)
        }
    }
}
