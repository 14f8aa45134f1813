/*
 * Binds a user head presenter to a model for author 90417 and checks the name view. It then taps
 * follow and watches the relationship cache from RelationshipCacheHolder.getCache() turn that user
 * to followed. The cache is read both before and after the tap, so the change can be told apart
 * from a value already present.
 */
package com.ss.android.buzz.section.head.userhead

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.relationship.cache.RelationshipCacheHolder
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.HeadConfig
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R
import java.util.Locale

/** A card's head, bound as the feed's head sections bind it: the author's name, then a follow. */
@RunWith(RobolectricTestRunner::class)
class BuzzUserHeadPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun bindsTheAuthorAndFollowsThemOnTap() {
        val userId = 90_417L
        val view = BuzzUserHeadView(activity)
        val presenter = BuzzUserHeadPresenter(
            view, EventParamHelper(), HeadConfig(locale = Locale.US), ActionDispatcher("test")
        )
        val author = BuzzAuthor().apply {
            authorId = userId
            name = "Ann Lee"
        }
        // bindModel stores the head model and bind renders it; the FollowModel starts as not
        // followed, for the same user id as the author.
        presenter.bindModel(BuzzHeadInfoModel(user = author, followModel = FollowModel(false, userId, "Ann Lee"), groupId = 5L))
        presenter.bind()

        assertEquals("Ann Lee", view.findViewById<SSTextView>(R.id.name).text.toString())
        // A missing entry gives null through the safe calls, and null does not equal false, so
        // binding must have put an entry for this id into the cache.
        assertEquals(false, RelationshipCacheHolder.getCache().getStatus(userId)?.value?.isFollowedByMe)

        presenter.followViewPresenter.onFollowClick()
        // Runs the work the tap queued on the main looper before the cache is read again.
        shadowOf(Looper.getMainLooper()).idle()
        // Comparing with == true turns a missing entry or a null value into a failure.
        assertTrue(RelationshipCacheHolder.getCache().getStatus(userId)?.value?.isFollowedByMe == true)
    }
}
