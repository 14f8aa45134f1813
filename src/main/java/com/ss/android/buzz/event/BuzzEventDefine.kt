/*
 * Defines one log event, InviteFriendClickEvent, named invite_friend_click.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

object BuzzEventDefine {
    class InviteFriendClickEvent : AsyncEvent() {
        override fun getName() = "invite_friend_click"
    }
}
