package com.bytedance.i18n.android.feed

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * Per-feed store of shared objects, each kept under a key class. The typed accessors in
 * FeedContextKt and FeedTimingKt read and write through it.
 */
class FeedContext {
    private val values = HashMap<Class<*>, Any?>()

    operator fun get(key: Class<*>): Any? = values[key]

    fun put(key: Class<*>, value: Any?) {
        values[key] = value
    }

    /**
     * A required value: reading it before it is set throws.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> find(key: Class<*>): T =
        values[key] as T? ?: throw IllegalArgumentException("${key.simpleName} must be set before get")

    fun getData(key: Class<*>): Any? = get(key)

    fun getService(key: Class<*>): Any? = get(key)

    fun putData(key: Class<*>, value: Any?) = put(key, value)

    fun getExtra(key: Class<*>): Any? = get(key)

    fun putExtra(key: Class<*>, value: Any?) = put(key, value)

    /** Whether the feed that this context belongs to can start a refresh now. */
    fun canRefresh(): Boolean {
        val fragment = get(FeedFragmentKey::class.java) as? FeedFragment ?: return false
        return fragment.isViewReady && !fragment.isLoading
    }

    /** The query of the feed that this context belongs to. */
    val feedParams: JigsawCoreEngineParam
        get() = (get(FeedFragmentKey::class.java) as FeedFragment).feedParams

    /** Refreshes the feed that this context belongs to after the delay. */
    fun refresh(delayMillis: Long, byUser: Boolean) {
        (get(FeedFragmentKey::class.java) as? FeedFragment)?.feedEventManager?.triggerRefresh(delayMillis, byUser)
    }

    /**
     * A value handed back to whoever holds this feed's context.
     */
    interface Callback<T>
}

class ImpressionGroupKey
class ImpressionManagerKey
class FeedAnalyseManagerKey
class CategoryNameKey
class FeedSceneKey
class RecycleViewKey
class FeedExtraConfigsKey
class IsFeedEmptyFunctionKey
class EnableNoMoreFooterKey
class ComponentActionDispatcherKey
class FeedFragmentKey
class RecycleViewAnalyseItemKey
class SectionGoneConfigKey
class FirstTimeRefreshStartKey
class FirstFrameRefreshEndKey
class FirstFrameTimeEndKey
class FirstFrameShownKey
