/*
 * A list row that displays one recommended user and wires up its follow button. The layout is
 * picked from a settings flag when the view is constructed; bindData then fills the avatar, name
 * and badge, description, and a follower and like summary from a UserResult. It also builds a
 * follow presenter for the row's follow view, using an event parameter helper derived from the
 * caller's. The presenter is kept in mFollowPresenter so the owner can release it through
 * releasePresenter, and animator, if assigned, is cancelled when the view leaves the window.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.home.category.follow.converter.FollowModelConverter
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult
import com.ss.android.buzz.listitemview.ListItemView
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.nameicon.NameIconView2
import com.ss.android.utils.app.CountFormatter
import com.ss.android.utils.toMap
import world.social.group.video.share.R

open class KOLItemViewV3 @JvmOverloads constructor(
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
     * Called from init during construction, so an override runs before the subclass's own
     * properties are initialized and must not depend on them.
     */
    open fun getLayout() =
        if (TempSettings.mFbRelationConfig2.followBackInFeed) {
            R.layout.follow_buzz_kol_item_view_v2_follow_back
        } else {
            R.layout.follow_buzz_kol_item_view_v2
        }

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
        findViewById<ListItemView>(R.id.list_item).avatarView?.let {
            it.loadAvatar(data.user.avatar?.url, "follow", "follow_kol_recommend", R.drawable.nl)
        }
        findViewById<ListItemView>(R.id.list_item).nameIconView.let {
            it.setName(data.user.name)
            (it as NameIconView2).setAuthorBadge(
                RichSpanUtils.parseUserAuthorInfo(data.user.authorInfo)?.authType,
                RichSpanUtils.parseUserAuthorInfo(data.user.authorInfo)?.creatorType
            )
        }
        // The per-row keys below are put on this derived helper, not on the helper passed in.
        val localEventParamHelper = EventParamHelper(eventParamHelper, KOLItemViewV3::class.java.name)
        data.user.imprId?.let {
            // imprId is converted with toLong() before it is stored.
            localEventParamHelper.putLong("impr_id", it.toLong())
        }
        data.user.mediaInfo?.let {
            // Only media_type and media_category_1 are copied from the media info, each as a
            // string; other keys and missing values are ignored.
            it.toMap()?.let {
                (it["media_type"])?.let {
                    localEventParamHelper.putString("media_type", it.toString())
                }
                (it["media_category_1"])?.let {
                    localEventParamHelper.putString("media_category_1", it.toString())
                }
            }
        }

        // primaryDescStyle wins when both flags are true, null counts as false, and with neither
        // set the default overload is used.
        if (data.user.primaryDescStyle == true) {
            findViewById<ListItemView>(R.id.list_item).setDescription(data.user.description, false, 0)
        } else if (data.user.secondaryDescStyle == true) {
            findViewById<ListItemView>(R.id.list_item).setDescription(data.user.description, false, 1)
        } else {
            findViewById<ListItemView>(R.id.list_item).setDescription(data.user.description, false)
        }

        // With 1200 followers and 0 likes only the follower string is produced; with both counts
        // positive the like string follows a separator; with both zero, null, or disabled the text
        // stays empty.
        var relationText = ""
        val followerCount = (data.user.followerCount ?: 0L)
        if (showFollowers && followerCount > 0L) {
            relationText += context.getString(
                R.string.uo,
                CountFormatter.format(
                    context, (data.user.followerCount ?: 0L)
                )
            )
        }
        val likeCount = (data.user.likeCount ?: 0L)
        if (showLikes && likeCount > 0L) {
            // The separator is only added when the follower part is already present.
            if (relationText.isNotEmpty()) {
                relationText += context.getString(R.string.b6w)
            }
            relationText += context.getString(
                R.string.up, CountFormatter.format(
                    context, likeCount
                )
            )
        }

        findViewById<ListItemView>(R.id.list_item).setCustomText(
            relationText
        )

        val followCozyView = findViewById<ListItemView>(R.id.list_item).followCozyView
        // The presenter is only created when the follow view's context is a LifecycleOwner;
        // otherwise mFollowPresenter keeps whatever it held.
        if (followCozyView != null && followCozyView.context is androidx.lifecycle.LifecycleOwner) {
            // Resolves a FollowManager from ClassRegistry and invokes it with the view, the owner,
            // the derived helper and false to obtain a presenter.
            ClassRegistry.require(FollowManager::class.java, 245, 2).invoke(
                followCozyView,
                followCozyView.context as androidx.lifecycle.LifecycleOwner,
                localEventParamHelper,
                false
            ).apply {
                // The follow model is set before start() is called. Each bind overwrites
                // mFollowPresenter without releasing the previous presenter, so releasePresenter
                // only acts on the latest one.
                setFollowModel(ClassRegistry.require(FollowModelConverter::class.java, 241, 2).convert(data.user))
                start()
                mFollowPresenter = this
            }
        }
    }
}
