/*
 * Extends BaseResponse rather than Response, so it holds no data. transform ignores its argument
 * and returns a SimplyExecuteResponse whatever S is.
 */
package at.torvaria.library.storehouse.model

import at.torvaria.library.storehouse.error.StorehouseError

/**
 * Response of a simply-execute strategy: success or error, without data.
 */
class SimplyExecuteResponse(loadingStatus: LoadingStatus,
                            errorMessage: Int? = null,
                            errorMessageString: String? = null,
                            error: StorehouseError? = null) :
    BaseResponse(loadingStatus, errorMessage, errorMessageString, error) {

    /**
     * Lets code tell it apart from responses that carry data.
     */
    override fun type(): ResponseType = ResponseType.SIMPLY_EXECUTE

    /** There is no data to wrap, so only the status and the error are carried over. */
    override fun <S> transform(data: S): SimplyExecuteResponse =
        SimplyExecuteResponse(loadingStatus, errorMessage, errorMessageString, error)
}
