/*
 * Enumerates shared UI texts and maps each constant to a string resource of this library. Callers
 * can pass a constant around and resolve the text for the current configuration only when a
 * Context is at hand.
 */
package at.torvaria.baselibrary.util

import android.content.Context

import androidx.annotation.StringRes

import at.torvaria.baselibrary.R

enum class LocalizedString {
    Select,
    TakePhoto,
    PhotoLibrary,
    Loading,
    Info,
    Skip,

    Return,
    Continue,
    Refresh,

    GeneralErrorInfo,
    GeneralErrorInfoShort,

    Update,
    Cancel,

    Search,
    EnterSearchTerm,

    GeneralLoadDataErrorInfo,
    GeneralUpdateErrorInfo,
    GeneralDeleteDataErrorInfo,
    GeneralUpdateSuccessInfo,
    Warning,
    Restart,
    Settings,

    yes,
    no,
    notNow,
    submit;

    /**
     * Resolves through stringRes, so the text follows the context's current locale resources.
     */
    fun toString(context: Context): String {
        return context.getString(stringRes)
    }

    /**
     * The when has no else branch, so adding a constant without a resource mapping is a compile
     * error.
     */
    @get:StringRes
    val stringRes: Int
        get() {
            return when (this) {
                Select -> R.string.select
                TakePhoto -> R.string.takePhoto
                PhotoLibrary -> R.string.photoLibrary
                Loading -> R.string.loading
                Info -> R.string.info
                Skip -> R.string.skip
                // Return and Continue map to underscored resource names because return and
                // continue are keywords and cannot be generated field names as they are.
                Return -> R.string._return
                Continue -> R.string._continue
                Refresh -> R.string.refresh
                GeneralErrorInfo -> R.string.generalErrorInfo
                GeneralErrorInfoShort -> R.string.generalErrorInfoShort
                Update -> R.string.update
                Cancel -> R.string.cancel
                Search -> R.string.search
                EnterSearchTerm -> R.string.enterSearchTerm
                GeneralLoadDataErrorInfo -> R.string.generalLoadDataErrorInfo
                GeneralUpdateErrorInfo -> R.string.generalUpdateErrorInfo
                GeneralDeleteDataErrorInfo -> R.string.generalDeleteDataErrorInfo
                GeneralUpdateSuccessInfo -> R.string.generalUpdateSuccessInfo
                Warning -> R.string.warning
                Restart -> R.string.restart
                Settings -> R.string.settings
                yes -> R.string.yes
                no -> R.string.no
                notNow -> R.string.notNow
                submit -> R.string.submit
            }
        }
}
