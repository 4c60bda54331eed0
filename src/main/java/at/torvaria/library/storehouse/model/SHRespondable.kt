/*
 * Shared contract of data and no-data responses. Status, error and messages are mutable, and both
 * descriptions take a Context, which a string resource id needs to become text.
 */
package at.torvaria.library.storehouse.model

import android.content.Context
import at.torvaria.library.storehouse.error.StorehouseError

/**
 * What every storehouse response offers, with or without data.
 */
interface SHRespondable {
    var loadingStatus: LoadingStatus
    var error: StorehouseError?
    /** String resource id of the message shown to the user. */
    var errorMessage: Int?
    var errorMessageString: String?

    fun getDescription(context: Context): String
    fun getShortDescription(context: Context): String
    fun type(): ResponseType
}
