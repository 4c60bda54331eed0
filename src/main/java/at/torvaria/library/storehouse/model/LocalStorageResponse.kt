/*
 * Tagged LOCAL_STORAGE, with a success factory and a transform that re-wraps new data in the same
 * metadata, age included.
 */
package at.torvaria.library.storehouse.model

import at.torvaria.library.storehouse.error.StorehouseError
import java.util.Date

/**
 * Response whose data was read from the local storage (the app's database).
 */
class LocalStorageResponse<out T>(data: T?,
                                  dataAge: Date? = null,
                                  loadingStatus: LoadingStatus = LoadingStatus.IDLE,
                                  errorMessage: Int? = null,
                                  errorMessageString: String? = null,
                                  error: StorehouseError? = null) :
    Response<T>(data, loadingStatus, errorMessage, errorMessageString, error, dataAge) {

    companion object {

        /** Return a success-transport-object with [data] read from the local storage. */
        fun <T> success(data: T): LocalStorageResponse<T> {
            // dataAge stays null here; only the constructor can set it.
            return LocalStorageResponse(data, loadingStatus = LoadingStatus.SUCCESS)
        }
    }

    override fun type(): ResponseType = ResponseType.LOCAL_STORAGE

    /**
     * Keeps dataAge, so a local copy mapped to another type still carries its age.
     */
    override fun <S> transform(data: S): LocalStorageResponse<S> =
        LocalStorageResponse(data, dataAge, loadingStatus, errorMessage, errorMessageString, error)
}
