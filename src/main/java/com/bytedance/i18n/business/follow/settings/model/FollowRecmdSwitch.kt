package com.bytedance.i18n.business.follow.settings.model

/** Whether a card's head may expand the users recommended to follow after its author. */
interface FollowRecmdSwitch {
    fun isEnabled(): Boolean
}
