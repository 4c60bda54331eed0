package at.torvaria.library.storehouse.session

import android.content.Context
import android.content.SharedPreferences
import at.torvaria.library.storehouse.SHOverseer
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.task.Task

/**
 * What every session is built from. A session is a builder: plug in the handler with
 * `assembling`, set the options, then `build` the strategy.
 */
abstract class Session<T>(protected val identifier: SessionIdentifier,
                          val context: Context,
                          protected val output: Task<T>?,
                          protected val logInfo: AutoLogInfo,
                          protected val networkRequestIndicator: SHOverseer,
                          val pref: SharedPreferences)
