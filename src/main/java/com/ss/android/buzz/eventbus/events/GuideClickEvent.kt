package com.ss.android.buzz.eventbus.events

import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BasePageFragment

/**
 * Posted on the EventBus when a guide of the vertical immersive page points at the author of the
 * video in front: the page, its event params, and the author's id, name and avatar.
 */
class GuideClickEvent(
    val fragment: BasePageFragment,
    val eventParamHelper: EventParamHelper,
    val userId: Long,
    val userName: String,
    val avatarUrl: String,
    val isSocialUser: Boolean,
    val isCountBtn: Boolean
)
