/*
 * Holds a version number and at most one closure that runs for a worker when upgrading from an
 * older version to the version the closure was registered for.
 */
package at.torvaria.oesterreichlibrary.repository

object Version {


    class FirebasePushNotification(version: Int) {

        var version: Int = version
            private set

        private var _callAtVersionByClosure: Pair<
                ((FirebasePushNotificationWorker) -> Unit)?,
                Int>? = null

        fun callAtFirstVersionBy(
            version: Int,
            closure: (FirebasePushNotificationWorker) -> Unit
        ) {
            // A later registration replaces the earlier one.
            _callAtVersionByClosure = closure to version
        }

        // invokes the closure only when coming from an older version and the current version is the registered one
        fun run(oldVersion: Int, worker: FirebasePushNotificationWorker) {
            // With version 3 and a closure registered for 3, run(2, w) invokes it. run(3, w) does
            // not, and neither does a closure registered for 2.
            if (_callAtVersionByClosure != null
                && oldVersion < _callAtVersionByClosure!!.second
                && _callAtVersionByClosure?.second == version
            ) {
                _callAtVersionByClosure?.first?.invoke(worker)
            }
        }

    }
}
