/*
 * Selects which vouchers the view model returns: unredeemed, redeemed, or all.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher

enum class VoucherDisplayMode {
    LIST,
    REDEEMED,
    PARTNER_DETAIL,
}
