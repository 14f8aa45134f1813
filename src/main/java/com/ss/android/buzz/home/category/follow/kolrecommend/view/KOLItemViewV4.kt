/*
 * A variant of the recommended-user row built on RelationListItemView with a fixed layout.
 * bindData fills the avatar, name and badge the same way as the list-item row, then shows one of
 * two contents. When showRelationUsers is set and the relation-user list is non-empty, those users
 * and the relation description are shown; otherwise the follower and like summary and the styled
 * user description are shown. The follow view always has follow-back enabled, and a presenter is
 * created and stored for releasePresenter when the view's context is a LifecycleOwner.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.home.category.follow.converter.FollowModelConverter
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.nameicon.NameIconView2
import com.ss.android.utils.app.CountFormatter
import com.ss.android.utils.toMap
import world.social.group.video.share.R

open class KOLItemViewV4 @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle) {

    var mFollowPresenter: FollowContract.FollowPresenter? = null
    var animator: ValueAnimator? = null

    fun releasePresenter() {
        mFollowPresenter?.release()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    /**
     * The layout is fixed, but it is still called from init, so an override must not depend on
     * subclass properties.
     */
    open fun getLayout() = R.layout.follow_buzz_kol_item_view_v3

    init {
        inflate(context, getLayout(), this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.pv))
    }

    fun bindData(
        data: UserResult,
        eventParamHelper: EventParamHelper,
        showFollowers: Boolean = true,
        showLikes: Boolean = true,
    ) {
        // The layout may have no avatar view, in which case the load is skipped.
        findViewById<RelationListItemView>(R.id.list_item).avatarView?.let {
            it.loadAvatar(data.user.avatar?.url, "follow", "follow_kol_recommend", R.drawable.nl)
        }
        findViewById<RelationListItemView>(R.id.list_item).nameIconView.let {
            it.setName(data.user.name)
            (it as NameIconView2).setAuthorBadge(
                RichSpanUtils.parseUserAuthorInfo(data.user.authorInfo)?.authType,
                RichSpanUtils.parseUserAuthorInfo(data.user.authorInfo)?.creatorType
            )
        }
        // The per-row keys below are put on this derived helper, not on the helper passed in.
        val localEventParamHelper = EventParamHelper(eventParamHelper, KOLItemViewV4::class.java.name)
        data.user.imprId?.let {
            localEventParamHelper.putLong("impr_id", it.toLong())
        }
        data.user.mediaInfo?.let {
            // Only media_type and media_category_1 are copied as strings; absent keys or a null
            // map add nothing.
            it.toMap()?.let {
                (it["media_type"])?.let {
                    localEventParamHelper.putString("media_type", it.toString())
                }
                (it["media_category_1"])?.let {
                    localEventParamHelper.putString("media_category_1", it.toString())
                }
            }
        }

        var relationText = ""
        val followerCount = (data.user.followerCount ?: 0L)
        // Unlike the positive-only like check, the follower part is added whenever showFollowers
        // is true, since a count defaulted from null is 0 and passes >= 0. For example, 0
        // followers and 5 likes gives the zero-follower text, the separator, then the like text.
        if (showFollowers && followerCount >= 0) {
            relationText += context.getString(
                R.string.uo,
                CountFormatter.format(
                    context, (data.user.followerCount ?: 0L)
                )
            )
        }
        val likeCount = (data.user.likeCount ?: 0L)
        if (showLikes && likeCount > 0L) {
            // The separator is only inserted when follower text precedes it.
            if (relationText.isNotEmpty()) {
                relationText += context.getString(R.string.b6w)
            }
            relationText += context.getString(
                R.string.up, CountFormatter.format(
                    context, likeCount
                )
            )
        }

        // Needs showRelationUsers == true, where null counts as false, and at least one relation
        // user. In this branch relationText is computed but not set on the view, and the
        // description slot shows relationDescription instead of the user's own description.
        if (data.user.showRelationUsers == true && !data.user.relationUsers.isNullOrEmpty()) {
            findViewById<RelationListItemView>(R.id.list_item).bindRelationUsers(
                data.user.description,
                data.user.relationDescription,
                data.user.relationUsers,
            )
            findViewById<RelationListItemView>(R.id.list_item).bindDescription(
                data.user.relationDescription, false
            )
        } else {
            // Only this branch shows the summary and the user's description, with primaryDescStyle
            // taking precedence over secondaryDescStyle.
            findViewById<RelationListItemView>(R.id.list_item).setRelationText(relationText)
            if (data.user.primaryDescStyle == true) {
                findViewById<RelationListItemView>(R.id.list_item).bindDescription(
                    data.user.description, false, 0
                )
            } else if (data.user.secondaryDescStyle == true) {
                findViewById<RelationListItemView>(R.id.list_item).bindDescription(
                    data.user.description, false, 1
                )
            } else {
                findViewById<RelationListItemView>(R.id.list_item).bindDescription(
                    data.user.description, false
                )
            }

        }
        val followCozyView = findViewById<RelationListItemView>(R.id.list_item).followCozyView
        if (followCozyView != null) {
            // Follow-back is enabled on the view whether or not a presenter is created below.
            followCozyView.enableFollowBack = true
            (followCozyView.context as? androidx.lifecycle.LifecycleOwner)?.let {
                ClassRegistry.require(FollowManager::class.java, 245, 2).invoke(
                    followCozyView, it, localEventParamHelper, false
                ).apply {
                    // The follow model is set before start() is called. Each bind overwrites
                    // mFollowPresenter without releasing the previous presenter.
                    setFollowModel(ClassRegistry.require(FollowModelConverter::class.java, 241, 2).convert(data.user))
                    start()
                    mFollowPresenter = this
                }
            }
        }
    }

}
