package com.ss.android.buzz.bridge.module.feed.impl

import com.ss.android.framework.statistic.params.EventParamHelper

/** The web pages' follow module, registered with the JS bridge of each page; its events carry [eventParamHelper]. */
class FollowModuleImpl(val eventParamHelper: EventParamHelper)

/** The web pages' repost module ("feed.repost"), registered with the JS bridge of each page. */
typealias RepostModuleImpl = FeedRepostBridge

/** The web pages' save-media module ("feed.saveMedia"), registered with the JS bridge of each page. */
typealias SaveMediaModuleImpl = FeedVideoBridge
