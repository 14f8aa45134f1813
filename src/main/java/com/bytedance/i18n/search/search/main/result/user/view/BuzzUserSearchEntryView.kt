/*
 * Builds an 80dp-high, full-width search-result row for one BuzzUser, inflated and coloured in
 * init like the pick row. bindData fills the avatar container, pendant image, name, description
 * and follower count, then decides whether to show a follow button. When the button is shown, it
 * gets FollowService and AccountService from ServiceLocator. It creates a presenter on the follow
 * view, starts it, and binds it to a follow status built from whether the current account follows
 * this user. Each non-hidden call to bindData creates and starts a new presenter.
 */
package com.bytedance.i18n.search.search.main.result.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.FollowStatusHelper
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowService
import com.ss.android.buzz.live.ui.widget.HeloLiveAvatarView
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.app.ActivityLocaleHelper
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R
import kotlin.math.roundToInt

class BuzzUserSearchEntryView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    init {
        View.inflate(context, R.layout.lm, this)
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(context, 80f).roundToInt()
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.wl))
    }

    /**
     * Null or "" hides the description. Any other text shows the view and sets it, so a rebind
     * undoes an earlier hide.
     */
    private fun setDescription(description: String?) {
        when (description.isNullOrEmpty()) {
            true -> findViewById<TextView>(R.id.description).visibility = View.GONE
            false -> {
                findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                findViewById<TextView>(R.id.description).text = description
            }
        }
    }

    fun bindData(
        data: BuzzUser,
        isHidden: Boolean,
        eventParamHelper: EventParamHelper
    ) {
        findViewById<HeloLiveAvatarView>(R.id.live_avatar_container)
            .bindAvatar {
                ImageLoaderHelper.loadImage(
                    getImageLoader()
                        .setPlaceholderRes(R.drawable.x7),
                    data.avatarUrl
                )
            }
        // Here hideLabel runs before setAvatarVisible(false), the reverse of the order used by the
        // pick row.
        findViewById<HeloLiveAvatarView>(R.id.live_avatar_container)
            .hideLabel(data.authorInfo?.label)
        findViewById<HeloLiveAvatarView>(R.id.live_avatar_container).setAvatarVisible(false)
        ImageLoaderHelper.loadImage(findViewById<ImageLoaderView>(R.id.avatar_pendant_bg), data.pendantUrl)
        findViewById<TextView>(R.id.name).text = data.name
        setDescription(data.description)
        // Unlike the pick row, a negative count is not blanked. It is formatted as-is, and only
        // null falls back to 0.
        findViewById<TextView>(R.id.followers).text = context.getString(
            R.string.s9,
            CountFormatter.format(
                context,
                data.followerCount ?: 0L, ActivityLocaleHelper.getLocale()
            )
        )

        // When hidden, no presenter is created and no service is looked up.
        if (isHidden) {
            findViewById<FollowView>(R.id.follow_view).visibility = View.GONE
        } else {
            findViewById<FollowView>(R.id.follow_view).visibility = View.VISIBLE
            // start() runs inside apply, so the same presenter is returned and started before
            // bindModel receives the status. isFollowing is queried at bind time, so the status
            // reflects the account's state at that moment.
            ServiceLocator
                .get<FollowService>(FollowService::class.java)
                .createPresenter(findViewById<FollowView>(R.id.follow_view), eventParamHelper, 1, false)
                .apply { start() }
                .bindModel(
                    FollowStatusHelper.getFollowStatus(
                        data,
                        ServiceLocator
                            .get<AccountService>(AccountService::class.java)
                            .isFollowing(data.userId)
                    )
                )
        }
    }
}
