/*
 * Keeps a name-keyed table of suspend strategies that decide in which order a ResponseHandler's
 * loadSource and loadFallback are tried and which result is passed to handleResponse. Four
 * defaults are added at construction; callers may add more, but any name already present, defaults
 * included, is rejected. A caller looks up the entry by the context's requestStrategy and invokes
 * it with the handler, key and context. Each default first writes its own name under strategy_type
 * in context.params, and the two that switch sources also write fallback_on_strategy when they do.
 */
package com.ss.android.dataprovider.provider

import com.bytedance.i18n.android.jigsaw.card.api.CardApiLogger
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.dataprovider.DataResult

class StrategyProvider<Key, SourceType, ProvideType, Context : RequestContext> {

    private val strategies: MutableMap<String, suspend (ResponseHandler<Key, SourceType, ProvideType, Context>, Key, Context) -> DataResult<ProvideType>> =
        mutableMapOf()

    /**
     * The defaults must be present before any registerStrategy call, so custom names can never
     * take their slots.
     */
    init {
        registerDefaultStrategies()
    }

    private fun registerDefaultStrategies() {
        // Local first: an exception from loadSource is swallowed and treated like a null result,
        // and only on null does it try loadFallback, passing fromLocal false.
        strategies["strategy_default_0"] = { handler, params, context ->
            context.params["strategy_type"] = "strategy_default_0"

            var fromLocal = true

            val source = try {
                handler.loadSource(params, context)
            } catch (e: Exception) {
                null
            }

            if (source != null) {
                handler.handleResponse(
                    key = params,
                    source = source,
                    context = context,
                    fromLocal = fromLocal
                )
            } else {
                // 首先从缓存或持久化数据源拿，然后再访问网络
                context.params["fallback_on_strategy"] = "strategy_default_0"
                fromLocal = false
                val fallback = try {
                    handler.loadFallback(params, context)
                } catch (e: Exception) {
                    CoreUtils.logger.logException(e)
                    null
                }
                handler.handleResponse(
                    key = params,
                    source = fallback,
                    context = context,
                    fromLocal = fromLocal
                )
            }
        }

        // Remote only: loadSource is never called, and a failing loadFallback is logged before
        // handleResponse receives a null source.
        strategies["strategy_default_1"] = { handler, params, context ->
            context.params["strategy_type"] = "strategy_default_1"

            CardApiLogger.log("start get remote data, JUST_FROM_REMOTE")

            val fallback = try {
                handler.loadFallback(params, context)
            } catch (e: Exception) {
                CoreUtils.logger.logException(e)
                null
            }

            CardApiLogger.log("get remote data result, JUST_FROM_REMOTE")

            handler.handleResponse(
                key = params,
                source = fallback,
                context = context,
                fromLocal = false
            )
        }

        // Local only, with no try: an exception from loadSource propagates to whoever invoked the
        // strategy.
        strategies["strategy_default_3"] = { handler, params, context ->
            context.params["strategy_type"] = "strategy_default_3"

            val newCache = handler.loadSource(params, context)
            handler.handleResponse(
                key = params,
                source = newCache,
                context = context,
                fromLocal = true
            )
        }

        // Remote first, the reverse of strategy_default_0: a loadFallback exception counts as
        // null, after which loadSource runs unguarded, so its exception propagates.
        strategies["strategy_default_4"] = { handler, params, context ->
            context.params["strategy_type"] = "strategy_default_4"

            var fromLocal = false

            val source = try {
                handler.loadFallback(params, context)
            } catch (e: Exception) {
                null
            }

            if (source == null) {
                // 首先从网络中拿，失败则从缓存或持久化数据源拿
                context.params["fallback_on_strategy"] = "strategy_default_4"
                fromLocal = true
                val fallback = handler.loadSource(params, context)
                handler.handleResponse(
                    key = params,
                    source = fallback,
                    context = context,
                    fromLocal = fromLocal
                )
            } else {
                handler.handleResponse(
                    key = params,
                    source = source,
                    context = context,
                    fromLocal = fromLocal
                )
            }
        }
    }

    /**
     * Returns null when requestStrategy names no registered entry, for example a misspelled name,
     * so callers must handle that case.
     */
    fun getStrategy(context: Context): (suspend (ResponseHandler<Key, SourceType, ProvideType, Context>, Key, Context) -> DataResult<ProvideType>)? {
        return strategies[context.requestStrategy]
    }

    /**
     * Registers entries in the map's iteration order; a duplicate throws midway, and entries
     * registered before it stay in place.
     */
    fun registerStrategies(map: Map<String, suspend (ResponseHandler<Key, SourceType, ProvideType, Context>, Key, Context) -> DataResult<ProvideType>>) {
        map.forEach {
            registerStrategy(it.key, it.value)
        }
    }

    fun registerStrategy(
        strategyName: String,
        executable: suspend (ResponseHandler<Key, SourceType, ProvideType, Context>, Key, Context) -> DataResult<ProvideType>
    ) {
        // Rejects duplicates instead of overwriting, so the four defaults cannot be replaced.
        if (strategies.containsKey(strategyName)) {
            throw IllegalArgumentException("strategy name [$strategyName] already exist! please change to another name.")
        }
        strategies[strategyName] = executable
    }

    companion object {
        @JvmField
        var RETRY_LIMIT = 2

        @JvmField
        var TAG = "DataProvider"
    }
}
