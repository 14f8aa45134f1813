package com.ss.android.buzz.notification.sub

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.notification.sub.followrequest.BuzzNotificationFollowRequestFragment

/**
 * The page of the route //buzz/sub_notification: one notification list, the one whose id the
 * route gives as "type" (500 new followers, 6 follow requests), as a number or as the query's text.
 */
class SubNotificationActivity : BuzzAbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            val type = intent.extras?.get("type")?.toString()?.toIntOrNull() ?: 0
            // The follow requests have their own page, which answers each request.
            val fragment = if (type == 6) BuzzNotificationFollowRequestFragment() else BuzzNotificationFragment.newInstance(type)
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, "sub_notification")
                .commit()
        }
    }
}
