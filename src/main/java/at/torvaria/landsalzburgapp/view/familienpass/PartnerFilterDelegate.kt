/*
 * Callback contract for partner screens: one method receives a chosen filter, the other the
 * selected partner.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.filter.PartnerFilter

interface PartnerFilterDelegate {
    fun filter(filterObject: PartnerFilter)
    fun didSelectPartner(partner: FamilypassPartner)
}
