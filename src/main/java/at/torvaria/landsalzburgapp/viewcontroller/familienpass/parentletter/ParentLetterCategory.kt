/*
 * Holds a titled group of parent letters, a changeable expanded flag and a fixed special-category
 * marker.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter

import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter

data class ParentLetterCategory(
    val title: String,
    var letters: List<FamilypassParentLetter>,
    var isExpanded: Boolean = false,
    val isSpecialCategory: Boolean = false
)
