/*
 * Checks that a follow presenter taken from the registry follows a user when clicked. Each test
 * makes the presenter for a plain view in a set-up activity, binds it to a model of one user, and
 * clicks it. The first test reads the result back from the bound model and from the relationship
 * cache reached through a static holder. The second test registers an observer on the relationship
 * service before anything binds that user, and expects the click's status to reach it. The two
 * tests use different user ids (42 and 43), so cache state left by one cannot satisfy the other.
 */
package com.ss.android.buzz.follow

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.follow.relation.RelationshipServiceProvider
import com.bytedance.i18n.business.relationship.cache.RelationshipCacheHolder
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.RelationshipStatus
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FollowManagerTest {
    @Test
    fun tappingAFollowButtonFollowsItsUser() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The cards get their follow buttons' presenter as the program does, through the registry.
        val presenter = ClassRegistry.require(FollowManager::class.java, 245, 2)
            .createFollowPresenter(View(activity), activity, EventParamHelper(null, "test"), false)
        val model = FollowModel(false, 42L, "alex")
        presenter.bind(model)

        presenter.onFollowClick()

        assertTrue(model.isFollowing)
        // The cache entry's value may be absent, and the safe calls with == true make a missing
        // entry fail the assertion instead of throwing.
        assertTrue(RelationshipCacheHolder.getCache().getRelationshipStatus(42L)?.value?.isFollowedByMe == true)
    }

    @Test
    fun aProfileWatchingAUserItHasNotSeenHearsTheFollow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val presenter = ClassRegistry.require(FollowManager::class.java, 245, 2)
            .createFollowPresenter(View(activity), activity, EventParamHelper(null, "test"), false)
        // Collects every status the observer is handed, in order.
        val seen = mutableListOf<RelationshipStatus>()
        // The profile's title bar watches its user before anything has followed or unfollowed them.
        RelationshipServiceProvider.getRelationshipService().observeRelationshipStatus(43L, activity, Observer { seen += it })
        presenter.bind(FollowModel(false, 43L, "sam"))

        presenter.onFollowClick()

        // Only the latest status handed to the observer is checked, so earlier emissions do not
        // fail the test. If nothing was observed, lastOrNull gives null and the assertion fails.
        assertTrue(seen.lastOrNull()?.isFollowedByMe == true)
    }
}
