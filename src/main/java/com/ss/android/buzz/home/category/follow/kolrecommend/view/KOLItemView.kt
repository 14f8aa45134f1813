/*
 * Renders one recommended-account row: bindData fills the avatar, pendant, name, follower and post
 * counts, description, up to three article covers and a follow button from a KOLRecommendData. It
 * derives a child EventParamHelper tagged with this class name, and with the user's impr_id when
 * present, and passes it to the follow presenter and to every cover's click listener. A cover
 * click opens the detail route, sends a RecommendArticleClickEvent and forwards a JSON payload to
 * IRecommendClickService. The init block inflates whatever the open layout property returns into
 * this view, and unbind releases the follow presenter created by the last bindData.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.recommend.IRecommendClickService
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.image.ImageLoadHelper
import com.ss.android.buzz.ArticleMeta
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.FollowModelHelper
import com.bytedance.i18n.business.account.AccountService as IAccountService
import com.ss.android.buzz.event.recommend.RecommendArticleClickEvent
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.feed.component.follow.contract.FollowPresenter
import com.ss.android.buzz.follow.IFollowService
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendData
import com.ss.android.buzz.live.ui.widget.HeloLiveAvatarView
import com.ss.android.buzz.util.RouteHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.ViewUtils
import com.ss.android.uilib.roundimage.RoundedImageView
import com.ss.android.uilib.utils.ScreenUtils
import com.ss.android.utils.DimenUtils
import com.ss.android.utils.app.AppLocaleUtils
import com.ss.android.utils.app.CountFormatUtils
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * The context is nullable, so init sets the background color only when a context is given.
 */
open class KOLItemView constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Read from init during construction, before any subclass property has been initialized, so an
     * override should compute its value in a getter rather than return a stored field.
     */
    open val layout: Int
        get() = R.layout.gh

    private var placeholderResId = R.drawable.tm
    /**
     * Replaced by a new presenter on every bindData call, so unbind acts only on the one from the
     * most recent bind.
     */
    var mFollowPresenter: FollowPresenter? = null
    private var animator: ValueAnimator? = null

    fun bindData(
        data: KOLRecommendData,
        eventParamHelper: EventParamHelper,
        scene: KOLScene,
        followLocation: Int = 15,
        showDivider: Boolean = true,
        showFollowers: Boolean = true,
        showPosts: Boolean = true
    ) {
        val avatarContainer = findViewById<HeloLiveAvatarView>(R.id.live_avatar_container)
        avatarContainer.bindAvatar {
            ImageLoadHelper.loadImage(applyAvatarStyle().placeholder(R.drawable.x7), data.user.avatarUrl)
        }
        avatarContainer.hideLabel(data.user.authorInfo?.authorLabel)
        avatarContainer.setAvatarVisible(false)
        ImageLoadHelper.loadImage(
            avatarContainer.findViewById<SSImageView>(R.id.avatar_pendant_bg),
            data.user.avatarPendantUrl
        )

        findViewById<TextView>(R.id.name).apply {
            text = data.user.name
        }

        // Child helper shared by the follow presenter and the article click handlers; impr_id is
        // added only when the user carries one.
        val eventHelper = EventParamHelper(eventParamHelper, KOLItemView::class.java.name)
        data.user.imprId?.let { eventHelper.putLong("impr_id", it) }

        // A null count counts as zero, so the follower line shows only when the caller allows it
        // and the count is positive; for example, showFollowers true with followersCount null
        // gives GONE.
        val showFollower = showFollowers && (data.user.followersCount ?: 0L) > 0L
        if (showFollower) {
            findViewById<TextView>(R.id.followers)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.followers).text =
                context.getString(
                    R.string.s9,
                    CountFormatUtils.formatCount(
                        context,
                        data.user.followersCount ?: 0L,
                        AppLocaleUtils.getAppLocale()
                    )
                )
        } else {
            findViewById<TextView>(R.id.followers)?.visibility = View.GONE
        }

        val postCount = data.user.postsCount ?: 0L
        val showPost = showPosts && postCount > 0L
        if (showPost) {
            findViewById<TextView>(R.id.tv_posts)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_posts).text =
                context.getString(
                    R.string.s_,
                    CountFormatUtils.formatCount(context, postCount, AppLocaleUtils.getAppLocale())
                )
        } else {
            findViewById<TextView>(R.id.tv_posts)?.visibility = View.GONE
        }

        // The dot between the two counts appears only when both the follower and post lines are
        // visible, so a lone count never has a stray separator.
        if (showFollower && showPost) {
            findViewById<TextView>(R.id.tv_point_divider)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_point_divider)?.visibility = View.GONE
        }

        // The description gets two lines only when neither count line is shown, which takes over
        // the space those lines would use.
        findViewById<TextView>(R.id.description).maxLines = if (showFollower || showPost) 1 else 2
        setDescription(data.user.description)

        // A null or empty article list hides the whole cover strip and skips bindArticles.
        if (data.user.articles.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.article_container)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.article_container)?.visibility = View.VISIBLE
            bindArticles(data.user, eventHelper)
        }

        ViewUtils.setVisible(findViewById<View>(R.id.bottom_kol_item_divider), showDivider)
        mFollowPresenter = ServiceManager.getService(IFollowService::class.java).createFollowPresenter(
            findViewById<FollowView>(R.id.follow_view),
            eventHelper, followLocation, false
        ).apply {
            // isCurrentUser tells the follow model whether this row is the signed-in account
            // itself.
            bindModel(
                FollowModelHelper.toFollowModel(
                    data.user, ServiceManager.getService(IAccountService::class.java).isCurrentUser(data.user.mediaId)
                )
            )
            refresh()
        }
    }

    private fun setDescription(sequence: CharSequence?) {
        // Null and empty text both hide the description view instead of leaving an empty gap.
        if (sequence.isNullOrEmpty()) {
            findViewById<TextView>(R.id.description).visibility = GONE
        } else {
            findViewById<TextView>(R.id.description).apply {
                visibility = VISIBLE
                text = sequence
            }
        }
    }

    /**
     * 绑定文章详情
     */
    private fun bindArticles(
        data: BuzzUser,
        helper: EventParamHelper
    ) {
        // The container is cleared first because this view can be bound again, and the covers from
        // the previous bind would otherwise stay in the strip with the new ones.
        findViewById<LinearLayout>(R.id.article_container)?.removeAllViews()
        data.articles?.let { aricles ->
            val clipSize = if (aricles.size > 3) 3 else aricles.size
            for (i in 0 until clipSize) {
                val item = aricles[i]
                val screenWidth = ScreenUtils.getScreenWidth(context)
                // up to three square covers share the screen width minus 40dp
                val width = (screenWidth - DimenUtils.dpToPx(40, context)) / 3

                val layoutParams = LinearLayout.LayoutParams(
                    width.toInt(),
                    width.toInt()
                )
                // Every cover after the first gets a 4dp left margin, so three covers have two
                // gaps between them.
                if (i != 0) {
                    layoutParams.setMargins(DimenUtils.dpToPx(4, context).toInt(), 0, 0, 0)
                }
                @SuppressLint("InflateParams")
                val articleView = View.inflate(context, R.layout.ro, null)
                articleView?.run {
                    ImageLoadHelper.loadImage(
                        findViewById<RoundedImageView>(R.id.article_cover)
                            .placeholder(placeholderResId)
                            .applyCoverStyle(),
                        item.coverUrl
                    )

                    // The tag icon shows only when articleType is exactly "Video", which is a
                    // case-sensitive comparison.
                    if (item.articleType == "Video") {
                        findViewById<SSImageView>(R.id.article_tag).visibility = View.VISIBLE
                        findViewById<SSImageView>(R.id.article_tag)
                            .setImageResource(R.drawable.a2c)
                    } else {
                        findViewById<SSImageView>(R.id.article_tag).visibility = View.GONE
                    }

                    // The listener captures this article and user, then opens the detail route
                    // with group_id and item_id, sends the analytics event and forwards the
                    // recommend-click feedback, in that order.
                    setOnClickListener {
                        val route = SmartRouter.buildRoute(context, "//topbuzz/buzz/detail")
                            .a("group_id", item.groupId).a("item_id", item.itemId)
                        RouteHelper.withEventParams(route, helper).a()
                        sendArticleEvent(data, item, helper)
                        // A fresh child helper receives the enter_from value that
                        // reportRecommendClick writes, rather than the helper shared by the other
                        // click handlers.
                        reportRecommendClick(data, item, EventParamHelper(helper, KOLItemView::class.java.name))
                    }

                    // The qualified receiver is needed here: inside run, a bare findViewById would
                    // search the inflated cover instead of this row.
                    this@KOLItemView.findViewById<LinearLayout>(R.id.article_container)?.addView(this, layoutParams)
                }
            }
        }
    }

    fun unbind() {
        mFollowPresenter?.unbind()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    /**
     * Null impr_id or media_id values are kept in the map, which is typed to accept them.
     */
    private fun sendArticleEvent(data: BuzzUser, item: ArticleMeta, helper: EventParamHelper) {
        val params = mutableMapOf<String, Any?>(
            "group_id" to item.groupId,
            "impr_id" to data.imprId,
            "media_id" to data.mediaId
        )
        val event = RecommendArticleClickEvent(helper)
        event.addParams(params)
        AsyncEventReporter.sendEvent(event)
    }

    private fun reportRecommendClick(data: BuzzUser, item: ArticleMeta, helper: EventParamHelper) {
        // The entry point is written onto the helper given by the caller, which in bindArticles is
        // a new child helper for each click.
        helper.putString("enter_from", "click_recommend_people_list")
        val feedbackParams = JSONObject()
        feedbackParams.put("group_id", item.groupId)
            .put("impr_id", data.imprId)
            .put("media_id", data.mediaId)
        // The click service receives the Android context, the JSON payload and the tagged helper.
        ServiceManager.getService(IRecommendClickService::class.java).clickHandler.handleClick(context, feedbackParams, helper)
    }

    init {
        inflate(context, layout, this)
        // Default params make the row match the parent's width and wrap its own height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        if (context != null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.vb))
        }
    }
}
