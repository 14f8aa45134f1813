package com.ss.android.buzz.feed.request

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A request that a feed card sends through its action dispatcher to the section that carries it
 * out.
 */
abstract class BaseFeedRequest : HeloAction()
