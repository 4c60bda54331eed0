/*
 * Registers the device with the push-notification backend and then subscribes it to the catch-all
 * topic, as a storehouse action with no payload. The steps run in strict order, each awaited in
 * the adapter's coroutine scope. The first error is converted and returned, so later steps are
 * skipped. Success is reported only when both steps succeed.
 */
package at.torvaria.oesterreichlibrary.repository

import at.torvaria.library.storehouse.StorhouseBaseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.model.BaseResponse
import at.torvaria.library.storehouse.model.SimplyExecuteResponse
import at.torvaria.library.storehouse.model.SimplyExecuteResponseConverter
import com.google.android.gms.tasks.Tasks

class RegistrationSimplyExecute(
    private val worker: FirebasePushNotificationWorker
) : StrategyHandler.SimplyExecute {

    override suspend fun loadData(context: StorhouseBaseAdapter): SimplyExecuteResponse {
        // The Firebase token is awaited on the current thread and passed to the repository's
        // register call.
        val registerDevice = Tasks.await(worker.firebaseMessaging.token).let { token ->
            worker.pushNotificationRespotory.register(token!!)
                .async(context.scope).await()
        }

        if (registerDevice.isError()) {
            return SimplyExecuteResponseConverter.convert(registerDevice)
        }

        // Runs only after registration succeeded.
        val resultSubscibeAlle = worker.subscribeToTopicAlle().async(context.scope).await()

        if (resultSubscibeAlle.isError()) {
            return SimplyExecuteResponseConverter.convert(resultSubscibeAlle)
        }

        return BaseResponse.fromSimplyExecute()
    }
}
