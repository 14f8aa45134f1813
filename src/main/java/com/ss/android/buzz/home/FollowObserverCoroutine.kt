/*
 * Attaches three observers to a KOL follow service bound to the fragment's activity, then starts
 * its fetch. The observers share this object to read the fragment check, follower threshold and
 * category. These are held in Ref boxes whose element is read at callback time.
 */
package com.ss.android.buzz.home

import com.bytedance.i18n.business.follow.kol.KolFollowServiceFactory
import com.bytedance.i18n.di.ClassRegistry
import kotlin.jvm.internal.Ref

class FollowObserverCoroutine(
    val check: LowFollowRecommendCheck,
    val maxFollowers: Ref.IntRef,
    val viewPostsCategory: Ref.ObjectRef<String>
) {

    fun observe() {

        // Without an activity or a service, nothing is observed or fetched.
        val fragmentActivity = check.fragment.getActivity() ?: return

        val service = ClassRegistry.require(KolFollowServiceFactory::class.java, 242, 1)
            .create(fragmentActivity) ?: return

        service.followerCount().observe(fragmentActivity, KolFollowersObserver(service, fragmentActivity, this))
        service.recommendResult().observe(fragmentActivity, KolRecommendObserver(service, fragmentActivity, this))
        service.feedGuide().observe(fragmentActivity, FeedGuideObserver(fragmentActivity, this))

        // fetch is called only after all three observers are attached.
        service.fetch()
    }
}
