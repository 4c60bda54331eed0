/*
 * Non-cancellable dialog asking whether to redeem a voucher. Either button dismisses it and drops
 * the stored action, so an action registered through redeemCoupon runs at most once, and only on
 * the redeem button.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import at.torvaria.landsalzburgapp.databinding.LayoutCustomdialogRedeemvoucherBinding

class RedeemVoucherAlert(context: Context) : Dialog(context) {

    private val contentBinding: LayoutCustomdialogRedeemvoucherBinding
    private var redeemCouponClosure: (() -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        contentBinding = LayoutCustomdialogRedeemvoucherBinding.inflate(inflater, null, false)

        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentBinding.buttonNo.setOnClickListener {
            this@RedeemVoucherAlert.dismiss()
            this@RedeemVoucherAlert.redeemCouponClosure = null
        }
        // Back presses and outside taps cannot close it, so the two buttons are the only way out.
        setCancelable(false)
        contentBinding.buttonRedeemGutschein.setOnClickListener {
            this@RedeemVoucherAlert.dismiss()
            redeemCouponClosure?.invoke()
            this@RedeemVoucherAlert.redeemCouponClosure = null
        }

        this.setContentView(contentBinding.root)
    }

    /**
     * Must be called before the user taps redeem; a later call replaces the earlier action.
     */
    fun redeemCoupon(closure: () -> Unit) {
        this@RedeemVoucherAlert.redeemCouponClosure = closure
    }
}
