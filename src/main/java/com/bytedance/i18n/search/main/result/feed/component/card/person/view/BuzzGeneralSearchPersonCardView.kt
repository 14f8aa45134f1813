package com.bytedance.i18n.search.main.result.feed.component.card.person.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.main.result.feed.component.card.person.model.GeneralSearchPersonState
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.getActivity
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * The person card of the search All tab: a row for each user that the search found, with the
 * user's name and a follow button, and below them an entry that opens the whole user result.
 */
class BuzzGeneralSearchPersonCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val followPresenters = mutableListOf<FollowContract.FollowPresenter>()

    init {
        orientation = VERTICAL
    }

    /**
     * Replaces the rows of the last bind. A tap on a row opens the user's profile; the "more"
     * entry shows when the card holds five users or more, as the card shows at most that many.
     */
    fun bindUsers(
        users: List<BuzzUser>,
        eventParamHelper: EventParamHelper,
        onMoreClick: () -> Unit,
        callback: PersonCardViewCallback,
        imprRank: Int?
    ) {
        followPresenters.forEach { it.release() }
        followPresenters.clear()
        removeAllViews()
        callback.onClear()
        val lifecycleOwner = context.getActivity() as LifecycleOwner
        users.take(5).forEachIndexed { index, user ->
            val helper = EventParamHelper(eventParamHelper, javaClass.name)
            val row = LinearLayout(context)
            val name = TextView(context).apply { text = user.name }
            row.addView(name, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            val followView = FollowCozyView(context)
            row.addView(followView)
            followPresenters += ClassRegistry.require(FollowManager::class.java, 245, 2)
                .createFollowPresenter(followView, lifecycleOwner, helper, true).apply {
                    bindModel(FollowModel(user.isFollowing, user.userId, user.name))
                    start()
                }
            row.setOnClickListener {
                ClassRegistry.require(ProfileService::class.java, 234, 2).openProfile(user.userId, user.avatarUrl, helper)
            }
            addView(row)
            callback.onDataBound(GeneralSearchPersonState.UserCounts(user, user.followerCount?.toInt(), user.likeCount?.toInt()), helper)
            callback.reportImpression(helper, index, imprRank)
        }
        if (users.size >= 5) {
            addView(TextView(context).apply {
                setText(R.string.search_person_card_more)
                setOnClickListener { onMoreClick() }
            })
        }
    }
}
