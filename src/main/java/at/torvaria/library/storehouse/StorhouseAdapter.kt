package at.torvaria.library.storehouse

import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.session.SessionIdentifier
import kotlinx.coroutines.CoroutineScope

/**
 * Handed to every handler. [scope] is the scope the strategy was started in, so a handler can
 * run other strategies with `async(adapter.scope)` and await them.
 */
open class StorhouseBaseAdapter(val scope: CoroutineScope)

/**
 * Adapter for the handlers of one data type [T].
 */
class StorhouseAdapter<T>(scope: CoroutineScope) : StorhouseBaseAdapter(scope)

/**
 * Adapter for [StrategyHandler.Multi.finishHandler]: [responseList] holds the response of every
 * registered strategy, by its session identifier, in the order of registration. A strategy that
 * failed under MultiErrorHandlingRoutine.SkipError is missing.
 */
class MultiAdapter(scope: CoroutineScope,
                   val responseList: Map<SessionIdentifier, Response<*>>) : StorhouseBaseAdapter(scope)

/**
 * Adapter for [StrategyHandler.Modelizer].
 */
class InterceptorAdapter(scope: CoroutineScope) : StorhouseBaseAdapter(scope)
