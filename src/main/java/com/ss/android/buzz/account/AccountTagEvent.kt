/*
 * An async event whose name is the tag string it was built with, for example "login_result" when
 * sent from LoginReporter.
 */
package com.ss.android.buzz.account

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class AccountTagEvent(val mTagName: String) : AsyncEvent() {

    override fun getEventName(): String {
        return mTagName
    }
}
