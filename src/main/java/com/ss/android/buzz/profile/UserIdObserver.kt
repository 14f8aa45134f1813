/*
 * Forwards every user id emitted by the observed LiveData to the global action dispatcher as a
 * UserIdChangedAction. dispatchUserId can also be called directly.
 */
package com.ss.android.buzz.profile

import androidx.lifecycle.Observer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.buzz.component.video.action.UserIdChangedAction

class UserIdObserver : Observer<Long> {
    override fun onChanged(userId: Long) {
        dispatchUserId(userId)
    }

    fun dispatchUserId(userId: Long) {
        GlobalActions.dispatch(UserIdChangedAction(userId))
    }
}
