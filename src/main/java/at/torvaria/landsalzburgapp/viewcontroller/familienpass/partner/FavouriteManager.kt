/*
 * Contract for storing, adding and removing favourite partner ids as strings.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner

interface FavouriteManager {
    var favouritePartners: Set<String>

    fun addToFavourites(id: String)
    fun removeFromFavourites(id: String)

}
