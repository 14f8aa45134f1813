package com.ss.android.buzz.notification.sub

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsActivity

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
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, BuzzNotificationFragment.newInstance(type), "sub_notification")
                .commit()
        }
    }
}
