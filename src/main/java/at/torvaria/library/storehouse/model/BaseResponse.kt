package at.torvaria.library.storehouse.model

import android.content.Context
import at.torvaria.library.storehouse.error.StorehouseError

/**
 * [BaseResponse] will be the abstract implementation of every normal/simple response. This
 * open class will include values/methode which will be used in all (normal/simply) response
 * methodes for all storehouse operations and strategies.
 */
abstract class BaseResponse(loadingStatus: LoadingStatus,
                            errorMessage: Int? = null,
                            errorMessageString : String? = null,
                            error: StorehouseError? = null) : SHRespondable {
    companion object Factory {
        /**
         * Return a simple success-transport-object. Normally this object will be returned on
         * successful, but unimportant requests.
         */
        fun fromSimplyExecute(): SimplyExecuteResponse {
            // Success is the only state set here. The error fields stay null.
            return SimplyExecuteResponse(LoadingStatus.SUCCESS)
        }

        /**
         * Return a simple error-transport-object. Normally this object will be returned on
         * failed, but unimportant requests.
         */
        fun errorBySimplyExecute(messageMessage: Int? = null,
                                 error: StorehouseError? = null,
                                 messageString : String? = null): SimplyExecuteResponse {
            return SimplyExecuteResponse(
                LoadingStatus.ERROR, messageMessage, messageString, error
            )
        }
    }
    // related to base object
    override var loadingStatus: LoadingStatus = loadingStatus
    /**
     * These properties are kept as plain vars, so a response can be moved to another status after
     * it is built, for example from LOADING to SUCCESS.
     */
    override var error: StorehouseError? = error
    override var errorMessage: Int? = errorMessage
    override var errorMessageString: String? = errorMessageString

    /** `true` if [loadingStatus] is `LOADING` */
    fun isLoading(): Boolean {
        return loadingStatus == LoadingStatus.LOADING
    }

    /** `true` if [loadingStatus] is `ERROR` */
    fun isError(): Boolean {
        return loadingStatus == LoadingStatus.ERROR
    }

    /** `true` if [loadingStatus] is `SUCCESS` */
    fun isSuccess(): Boolean {
        return loadingStatus == LoadingStatus.SUCCESS
    }

    override fun toString(): String {
        // This form leaves out errorMessage because it has no Context to resolve the resource id.
        return "(" + loadingStatus + ", " + errorMessageString + ", " + error + ")"
    }

    /**
     * Will help you to get a description of the current response, but in a human friendly form.
     */
    override fun getDescription(context: Context): String {
        // The string resource takes priority over errorMessageString. The raw string is shown only
        // when errorMessage is null, and both can show as "null".
        return "($loadingStatus, ${errorMessage?.let { context.getString(it) } ?: errorMessageString})"
    }

    /**
     * Will help you to get a description of the current response, but in a short human-friendly
     * form.
     */
    override fun getShortDescription(context: Context): String {
        // This currently produces the same text as getDescription, so the details flag in the
        // logger has no visible effect for these responses.
        return "($loadingStatus, ${errorMessage?.let { context.getString(it) } ?: errorMessageString})"
    }

    // related to simple response

    /**
     * Return `true` if this response was responded by an simple-operation (simply execute).
     */
    fun isSimplyResponse() : Boolean {
        return type() == ResponseType.SIMPLY_EXECUTE
    }

    override abstract fun type(): ResponseType
    /**
     * Subclasses decide how data of a new type S is wrapped, and may return a different concrete
     * response type.
     */
    abstract fun <S> transform(data: S) : BaseResponse
}
