/*
 * Typed properties on FeedContext, each stored with put under its own key class and read back
 * through index access or find. Getters differ on a missing value. The required ones throw
 * IllegalArgumentException, categoryName and feedScene fall back to an empty string, and the
 * nullable ones return null. Feed setup must put the required values before anything reads them. A
 * value stored under a key with a different type fails at the cast.
 */
package com.bytedance.i18n.android.feed

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.i18n.android.jigsaw.card.SectionGoneConfig
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.analyse.RecycleViewAnalyseItem
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.feed.FeedConfigHolder
import com.ss.android.buzz.impression.BaseImpressionHolder

/**
 * Required: reading before feed setup has put it throws, and the same holds for the other throwing
 * getters below.
 */
var FeedContext.impressionGroup: ImpressionGroup
    get() = this[ImpressionGroupKey::class.java] as ImpressionGroup?
        ?: throw IllegalArgumentException("ImpressionGroup must be set when initFeedContext in FeedFragment")
    set(value) = put(ImpressionGroupKey::class.java, value)

var FeedContext.impressionManager: BaseImpressionHolder
    get() = this[ImpressionManagerKey::class.java] as BaseImpressionHolder?
        ?: throw IllegalArgumentException("AbsImpressionManager must be set when initFeedContext in FeedFragment")
    set(value) = put(ImpressionManagerKey::class.java, value)

var FeedContext.feedAnalyseManager: AnalyseCollector
    get() = this[FeedAnalyseManagerKey::class.java] as AnalyseCollector?
        ?: throw IllegalArgumentException("IFeedAnalyseManager must be set when initFeedContext in FeedFragment")
    set(value) = put(FeedAnalyseManagerKey::class.java, value)

/**
 * A missing value reads as "", so an empty name and an unset one cannot be told apart; feedScene
 * behaves the same.
 */
var FeedContext.categoryName: String
    get() =  this[CategoryNameKey::class.java] as String? ?: ""
    set(value) = put(CategoryNameKey::class.java, value)

var FeedContext.feedScene: String
    get() =  this[FeedSceneKey::class.java] as String? ?: ""
    set(value) = put(FeedSceneKey::class.java, value)


/**
 * Unlike the others, this getter uses find, so its result for a missing key is whatever find does.
 */
var FeedContext.recycleView: RecyclerView
    get() =  find(RecycleViewKey::class.java)
    set(value) = put(RecycleViewKey::class.java, value)

/**
 * Optional: reads return null until a value is put.
 */
var FeedContext.feedExtraConfigs: FeedConfigHolder?
    get() =  this[FeedExtraConfigsKey::class.java] as FeedConfigHolder?
    set(value) = put(FeedExtraConfigsKey::class.java, value)

/**
 * Holds a function rather than a value, so readers get an answer at the moment they invoke it. Its
 * error message asks only that it be set before reading, not at feed init.
 */
var FeedContext.isFeedEmptyFunction: () -> Boolean
    get() = this[IsFeedEmptyFunctionKey::class.java] as (() -> Boolean)?
        ?: throw IllegalArgumentException("IsFeedEmptyFunction must be set before get")
    set(value) = put(IsFeedEmptyFunctionKey::class.java, value)


var FeedContext.enableNoMoreFooterFunction: () -> Boolean
    get() = this[EnableNoMoreFooterKey::class.java] as (() -> Boolean)?
        ?: throw IllegalArgumentException("EnableNoMoreFooter must be set before get")
    set(value) = put(EnableNoMoreFooterKey::class.java, value)


/**
 * Required like the other throwing getters; reading before setup throws instead of returning null.
 */
var FeedContext.componentActionDispatcher: ActionDispatcher
    get() = this[ComponentActionDispatcherKey::class.java] as ActionDispatcher?
        ?: throw IllegalArgumentException("ComponentActionDispatcher must be set when initFeedContext in FeedFragment")
    set(value) = put(ComponentActionDispatcherKey::class.java, value)


/**
 * Throws when unset. The nullable feedFragmentOrNull reads the same key for callers that may run
 * before setup; its JvmName keeps it from clashing with this property's JVM getter.
 */
var FeedContext.feedFragment: BuzzBaseFragment
    get() = this[FeedFragmentKey::class.java] as BuzzBaseFragment?
        ?: throw IllegalArgumentException("fragment must be set when initFeedContext in FeedFragment")
    set(value) = put(FeedFragmentKey::class.java, value)

/** The feed's fragment, or null while none is set. */
@JvmName("feedFragmentOrNull")
fun FeedContext.getFeedFragment(): BuzzBaseFragment? = this[FeedFragmentKey::class.java] as BuzzBaseFragment?

var FeedContext.recycleViewAnalyseItem: RecycleViewAnalyseItem?
    get() =  this[RecycleViewAnalyseItemKey::class.java] as RecycleViewAnalyseItem?
    set(value) = put(RecycleViewAnalyseItemKey::class.java, value)

/**
 * Optional like recycleViewAnalyseItem: reads return null until a value is put.
 */
var FeedContext.sectionGoneConfig: SectionGoneConfig?
    get() =  this[SectionGoneConfigKey::class.java] as SectionGoneConfig?
    set(value) = put(SectionGoneConfigKey::class.java, value)
