/*
 * Reacts to the follower count. When the fragment view is valid and the count is at or below
 * maxFollowers, it asks the service for recommendations for the low-follow dialog scene. Those
 * results come back through recommendResult, which KolRecommendObserver handles.
 */
package com.ss.android.buzz.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.follow.kol.KolFollowService
import com.ss.android.buzz.home.category.follow.KOLScene

class KolFollowersObserver(
    private val service: KolFollowService,
    private val activity: FragmentActivity,
    private val coroutine: FollowObserverCoroutine
) : Observer<Int?> {

    override fun onChanged(followers: Int?) {
        updateFollowCount(followers)
    }

    private fun updateFollowCount(followers: Int?) {
        if (coroutine.check.fragment.isViewValid() && followers != null) {
            // For example, with maxFollowers at 10, counts from 0 to 10 trigger a request and 11
            // does not; a null count is ignored above.
            if (followers <= coroutine.maxFollowers.element) {
                // These are fixed parameters sent with every recommendation request.
                val eventParams = mutableMapOf<String, String>()
                eventParams["source_chnid"] = "512"
                eventParams["req_channel_id"] = "512"
                eventParams["source_type"] = 6.toString()
                val from = KOLScene.LOW_FOLLOW_RECOMMEND_DIALOG
                service.requestRecommend(from, eventParams, activity)
            }
        }
    }
}
