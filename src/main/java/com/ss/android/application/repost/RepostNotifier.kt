package com.ss.android.application.repost

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** Tells the app log which kind of repost the user picked, with the parameters of its page. */
interface RepostNotifier {
    fun report(eventParamHelper: EventParamHelper)

    /** The user saved a post to favorites, a reposted one's root, or took it out. */
    fun onFavorite(eventParamHelper: EventParamHelper)

    fun onRepostFavorite(eventParamHelper: EventParamHelper)

    fun onUnfavorite(eventParamHelper: EventParamHelper)
}

@ServiceBinding(RepostNotifier::class)
class RepostNotifierImpl : RepostNotifier {
    override fun report(eventParamHelper: EventParamHelper) {
        sendEvent(BuzzEvents.ParamsEvent(eventParamHelper, "repost_type_click"))
    }

    override fun onFavorite(eventParamHelper: EventParamHelper) = sendEvent(BuzzEvents.ParamsEvent(eventParamHelper, "rt_favorite"))

    override fun onRepostFavorite(eventParamHelper: EventParamHelper) = sendEvent(BuzzEvents.ParamsEvent(eventParamHelper, "rt_repost_favorite"))

    override fun onUnfavorite(eventParamHelper: EventParamHelper) = sendEvent(BuzzEvents.ParamsEvent(eventParamHelper, "rt_unfavorite"))
}
