package com.bytedance.i18n.android.feed.video.stat

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A prepared surface was put under a card, for the position in statParams.
 */
class VideoPrepareStatEvent(val statParams: String) : AsyncEvent()
