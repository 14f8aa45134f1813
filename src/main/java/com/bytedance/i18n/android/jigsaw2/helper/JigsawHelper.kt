package com.bytedance.i18n.android.jigsaw2.helper

import com.bytedance.i18n.android.feed.ComponentActionDispatcherKey
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionStore
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * What a card or page hands its sections, kept in the store of their SectionContext: the
 * EventParamHelper their events carry and, in a feed, the FeedContext of the list. The page puts
 * them there before its sections are shown; every section of the page reads the same ones.
 */
private const val KEY_EVENT_PARAM_HELPER = "jigsaw_event_param_helper"
private const val KEY_FEED_CONTEXT = "jigsaw_feed_context"

fun putEventParamHelper(store: SectionStore, helper: EventParamHelper) {
    store.put(KEY_EVENT_PARAM_HELPER, helper)
}

fun putFeedContext(store: SectionStore, feedContext: FeedContext) {
    store.put(KEY_FEED_CONTEXT, feedContext)
}

/**
 * Reading it before the page has put one throws.
 */
fun eventParamHelper(section: AbsSection<*>): EventParamHelper =
    section.sectionContext.store.get<EventParamHelper>(KEY_EVENT_PARAM_HELPER)
        ?: throw IllegalArgumentException("EventParamHelper must be put into the store of ${section.javaClass.simpleName}")

fun getEventParamHelper(section: AbsSection<*>): EventParamHelper = eventParamHelper(section)

fun eventParamHelper(slice: AbsSectionSlice): EventParamHelper = eventParamHelper(slice.section)

val AbsSection<*>.eventParamHelper: EventParamHelper
    @JvmName("sectionEventParamHelper") get() = eventParamHelper(this)

@JvmName("eventParamHelperOfSection")
fun AbsSection<*>.eventParamHelper(): EventParamHelper = eventParamHelper(this)

@JvmName("getEventParamHelperOfSection")
fun AbsSection<*>.getEventParamHelper(): EventParamHelper = eventParamHelper(this)

@JvmName("eventParamHelperOfSlice")
fun AbsSectionSlice.eventParamHelper(): EventParamHelper = eventParamHelper(section)

/**
 * Null outside a feed, where no FeedContext was put.
 */
fun AbsSection<*>.feedContextOrNull(): FeedContext? = sectionContext.store.get<FeedContext>(KEY_FEED_CONTEXT)

fun AbsSection<*>.getFeedContext(): FeedContext? = feedContextOrNull()

/**
 * Reading it outside a feed throws.
 */
fun AbsSection<*>.feedContext(): FeedContext =
    feedContextOrNull() ?: throw IllegalArgumentException("FeedContext must be put into the store of ${javaClass.simpleName}")

val AbsSection<*>.feedContext: FeedContext
    @JvmName("sectionFeedContext") get() = feedContext()

/**
 * The dispatcher of the page that holds the section's list, which carries the page's actions
 * (such as VideoFragmentAction) to every card; null outside a feed.
 */
fun findActionDispatcher(section: AbsSection<*>): ActionDispatcher? =
    section.feedContextOrNull()?.get(ComponentActionDispatcherKey::class.java) as ActionDispatcher?

object JigsawHelper {
    @JvmStatic
    fun getEventParams(section: AbsSection<*>): EventParamHelper = eventParamHelper(section)

    @JvmStatic
    fun getEventParamHelper(section: AbsSection<*>): EventParamHelper = eventParamHelper(section)

    @JvmStatic
    fun getFeedContext(section: AbsSection<*>): FeedContext? = section.feedContextOrNull()

    @JvmStatic
    fun findActionDispatcher(section: AbsSection<*>): ActionDispatcher? =
        com.bytedance.i18n.android.jigsaw2.helper.findActionDispatcher(section)
}

/**
 * The section's EventParamHelper under the other names its sections read it by.
 */
val AbsSection<*>.params: EventParamHelper
    @JvmName("paramsOf") get() = eventParamHelper(this)

val AbsSection<*>.surveyExtra: EventParamHelper
    @JvmName("surveyExtraOf") get() = eventParamHelper(this)

val AbsSection<*>.from: EventParamHelper
    @JvmName("fromOf") get() = eventParamHelper(this)

val AbsSection<*>.mContext: EventParamHelper
    @JvmName("mContextOf") get() = eventParamHelper(this)

val AbsSection<*>.actionQuery: EventParamHelper
    @JvmName("actionQueryOf") get() = eventParamHelper(this)

fun AbsSection<*>.pageParams(): EventParamHelper = eventParamHelper(this)

fun eventContextOf(section: AbsSection<*>): EventParamHelper = eventParamHelper(section)

fun eventParamHelperOf(section: AbsSection<*>): EventParamHelper = eventParamHelper(section)

fun statisticHelper(section: AbsSection<*>): EventParamHelper = eventParamHelper(section)

fun sliceEventParamHelper(slice: AbsSectionSlice): EventParamHelper = eventParamHelper(slice.section)

/**
 * A helper of the section's own, reading through to the section's.
 */
fun AbsSection<*>.createEventParamHelper(): EventParamHelper = EventParamHelper(eventParamHelper(this), javaClass.simpleName)

fun getParentActionDispatcher(section: AbsSection<*>): ActionDispatcher? = findActionDispatcher(section)

@JvmName("parentActionDispatcherOf")
fun AbsSection<*>.getParentActionDispatcher(): ActionDispatcher? = findActionDispatcher(this)
