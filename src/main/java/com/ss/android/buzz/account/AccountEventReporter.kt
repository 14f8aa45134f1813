/*
 * Implements AccountEventTracker by wrapping the tag name in an AccountTagEvent, merging the
 * optional map and JSON parameters into it, and handing the finished event to
 * AsyncEventDispatcher.
 */
package com.ss.android.buzz.account

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.social.account.AccountEventTracker
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import org.json.JSONObject

@ServiceBinding(AccountEventTracker::class)
class AccountEventReporter : AccountEventTracker {
    override fun sendEvent(tagName: String, params: Map<String, Any>?, json: JSONObject?) {
        AsyncEventDispatcher.dispatch(
            AccountTagEvent(tagName).apply {
                // Either parameter source may be null and is then skipped; both can be supplied in
                // one call.
                if (params != null) {
                    this.putParams(params)
                }
                if (json != null) {
                    this.addParams(json)
                }
            }
        )
    }
}
