/*
 * Fills one follow-notification row. bind sets the avatar, a styled name line with optional
 * badges, the follower count, the creator icon, the time and a row click. bindFollow is a separate
 * call: it chooses one of three follow buttons, shows only that button, and attaches a presenter
 * made by the caller's factory. The button choice depends on a config flag, read once per holder,
 * and on notification type 318. Under the new style, a button for a user who is already followed,
 * or who becomes followed, opens that user's profile.
 */
package com.ss.android.buzz.notification.base.ui.holder

import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.ValueChecker
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.NotificationViewHolder
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.util.setOnDebouncedClickListener
import com.ss.android.follow.view.base.AuthorFollowModel
import com.ss.android.follow.view.base.FollowContract.FollowPresenter
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.FollowStateListener
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.notification.config.NotificationConfigSource
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.edittext.at.SuffixSpan
import com.ss.android.uilib.util.setViewVisibility
import com.ss.android.uilib.ext.castTo
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.app.TimeFormatUtils
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

/**
 * Row holder for one follow notification; views found by id are either looked up again on each
 * bind or cached lazily.
 */
class FollowNotificationViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : NotificationViewHolder(R.layout.notification_single_follow_item, inflater, parent),
    LayoutContainer {
    companion object {
        /**
         * 12 dp converted to pixels once and shared by all holders; bindFollowName passes it twice
         * to each badge SuffixSpan.
         */
        private val avatarSpacing = ViewUtils.dpToPxDefault(12).toInt()
    }

    /**
     * LayoutContainer requires a root view; returning itemView scopes view lookups to this row.
     */
    override val containerView: View
        get() = itemView

    /**
     * Read once at construction, so a later config change does not affect existing holders; a null
     * useNewStyle counts as false, which selects the single-button layout.
     */
    private val useNewFollowStyle = ClassRegistry.require(NotificationConfigSource::class.java, 203, 2).config.useNewStyle ?: false

    /**
     * Set inside bindFollow only when a follow model exists; it becomes null there if no button is
     * found or the factory returns null.
     */
    private var followPresenter: FollowPresenter? = null

    /**
     * Each lazy runs findViewById on first access and then caches the result for the holder's
     * lifetime, including a null result when the layout lacks the id.
     */
    private val followCountViewLazy by lazy { itemView.findViewById<View>(R.id.notification_follow_count) }
    private val followCountTextViewLazy by lazy { itemView.findViewById<View>(R.id.notification_follow_count_txt) }

    private val followIconViewLazy by lazy { itemView.findViewById<View>(R.id.notification_follow_icon) }
    private val followIconDescViewLazy by lazy { itemView.findViewById<View>(R.id.notification_follow_icon_description) }

    /**
     * Releases the presenter stored by the latest bindFollow and does nothing if none was stored.
     */
    fun releaseFollowPresenter() {
        followPresenter?.release()
    }

    /**
     * A missing user or URL passes null; the last argument is the default avatar resource handed
     * to AvatarView.
     */
    private fun bindAvatar(data: NotificationBean) {
        itemView.findViewById<AvatarView>(R.id.notification_follow_avatar)?.let { avatarView ->
            avatarView.setAvatar(data.user?.avatarUrl, "notification", "notification_follow", R.drawable.common_avatar_ic_user_avatar_default)
        }
    }

    /**
     * Replaces the previous listener on itemView so a reused holder acts on the new bean; the
     * click is always reported, but the listener is called only when link is non-null.
     */
    private fun bindClickAction(data: NotificationBean, mListener: NotificationListener) {
        itemView.setOnDebouncedClickListener {
            NotificationEventReporter.reportItemClick(data)

            data.link?.let { link ->
                mListener.onClick(data.user?.name, data.user?.avatarUrl, link)
            }
        }
    }

    /**
     * Builds "name authBadge creatorBadge content" as one SpannableStringBuilder. Example: name
     * "Ann" gives "Ann " (length 4), so bold and colour cover 0..4, an auth string of length a is
     * covered by a badge over 4..4+a, and the creator badge follows it.
     */
    private fun bindFollowName(data: NotificationBean) {
        val context = AppContextHolder.getInstance().getApplication()

        // Newlines are stripped so the content joins the name on one text run; null content
        // becomes empty.
        val content = data.content?.replace("\n", "") ?: ""

        // Html.fromHtml decodes markup in the name; the trailing space is part of userName and so
        // falls inside the bold range.
        val userName = "${Html.fromHtml(data.user?.name ?: "")} "
        // authorInfo is parsed here once for the test and once for the value; authType is kept
        // only when is101 accepts it, and otherwise it is empty and no badge is added.
        val authTypeName = ValueChecker.checks.let { checks ->
            if (checks.is101(RichSpanUtils.parseUserAuthorInfo(data.user?.authorInfo)?.authType)) {
                RichSpanUtils.parseUserAuthorInfo(data.user?.authorInfo)?.authType ?: ""
            } else {
                ""
            }
        }
        // creatorType is kept only when isNonEmptyNotZero accepts it, and otherwise it is empty.
        val creatorTypeName = ValueChecker.checks.let { checks ->
            if (checks.isNonEmptyNotZero(RichSpanUtils.parseUserAuthorInfo(data.user?.authorInfo)?.creatorType)) {
                RichSpanUtils.parseUserAuthorInfo(data.user?.authorInfo)?.creatorType ?: ""
            } else {
                ""
            }
        }

        // Span offsets below depend on this concatenation order; reordering the parts requires
        // updating every range.
        val spanStringBuilder = SpannableStringBuilder(userName + authTypeName + creatorTypeName + content)
        spanStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, userName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.at)), 0, userName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // The SuffixSpan covers the authType characters and is given " " as text, so the span
        // draws the badge over that range.
        if (authTypeName.isNotEmpty()) {
            spanStringBuilder.setSpan(
                SuffixSpan(
                    context, R.drawable.q2,
                    avatarSpacing,
                    avatarSpacing,
                    2
                ).also { span ->
                    span.setText(" ", true)
                },
                userName.length,
                userName.length + authTypeName.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // Starts where the auth range ends; when authTypeName is empty it starts right after
        // userName.
        if (creatorTypeName.isNotEmpty()) {
            spanStringBuilder.setSpan(
                SuffixSpan(
                    context, R.drawable.q1,
                    avatarSpacing,
                    avatarSpacing,
                    2
                ).also { span ->
                    span.setText(" ", true)
                },
                userName.length + authTypeName.length,
                userName.length + authTypeName.length + creatorTypeName.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // The result of findViewById is not null-checked, so the layout must contain this id.
        itemView.findViewById<SSTextView>(R.id.notification_follow_name).text = spanStringBuilder
    }

    /**
     * A missing or negative count hides both views, while zero is shown; for example, 5 shows "5"
     * next to the plural form the locale picks for 5.
     */
    private fun bindFollowerCount(data: NotificationBean) {
        val followerCount = data.user?.followersCount
        if (followerCount != null && followerCount >= 0) {
            getFollowCountView()?.let {
                it.setViewVisibility(View.VISIBLE)
                it.castTo<SSTextView>().text = followerCount.toString()
            }

            getFollowCountTextView()?.let {
                it.castTo<SSTextView>().text = it.context.resources.getQuantityText(R.plurals.a_, followerCount.toInt())
                it.setViewVisibility(View.VISIBLE)
            }
        } else {
            getFollowCountView()?.setViewVisibility(View.GONE)
            getFollowCountTextView()?.setViewVisibility(View.GONE)
        }
    }

    /**
     * Returns null when the user or any of name, userId or isFollowing is missing, so the ?:
     * fallbacks never apply; the follow and follow-back flags come from the bean, not from the
     * author.
     */
    private fun buildFollowModel(data: NotificationBean) =
        data.user?.let { author ->
            if (author.name != null &&
                author.userId != null &&
                author.isFollowing != null
            ) {
                FollowModel(author.isFollowing ?: false,
                    author.userId ?: 0L,
                    Html.fromHtml(author.name).toString()).apply {
                    setFollow(data.isFollowing == true)
                    setAuthenticationInfo(AuthorFollowModel.mapAuthorAuthenticationInfo(author.authorType))
                    setFollowBack(data.isFollowed == true)
                }
            } else {
                null
            }
        }

    /**
     * Must match the visibility table in bindFollowButtons so that the presenter drives the
     * visible button.
     */
    private fun findFollowButton(data: NotificationBean): FollowCozyView? {
        // notification type 318 uses the ghost follow button in the new style
        val isHighlightFollowOwner = data.type == 318
        return if (!useNewFollowStyle) {
            itemView.findViewById<FollowCozyView>(R.id.notification_follow_btn)
        } else if (isHighlightFollowOwner) {
            itemView.findViewById<FollowCozyView>(R.id.notification_ghost_follow_btn)
        } else {
            itemView.findViewById<FollowCozyView>(R.id.notification_primary_follow_btn)
        }
    }

    /**
     * Old style shows only notification_follow_btn; the new style shows the ghost button for type
     * 318 and the primary button for any other type, and the rest are GONE.
     */
    private fun bindFollowButtons(data: NotificationBean) {
        val isHighlightFollowOwner = data.type == 318
        itemView.findViewById<FollowCozyView>(R.id.notification_follow_btn).enableFollowBack = true
        itemView.findViewById<FollowCozyView>(R.id.notification_follow_btn).visibility =
            if (useNewFollowStyle) View.GONE else View.VISIBLE
        itemView.findViewById<FollowCozyView>(R.id.notification_ghost_follow_btn).visibility =
            if (useNewFollowStyle && isHighlightFollowOwner) View.VISIBLE else View.GONE
        itemView.findViewById<FollowCozyView>(R.id.notification_primary_follow_btn).visibility =
            if (!useNewFollowStyle || isHighlightFollowOwner) View.GONE else View.VISIBLE
    }

    /**
     * Null or 0 authorType hides icon and description; 1 selects one drawable and any other
     * nonzero value selects another.
     */
    private fun bindFollowIcon(data: NotificationBean) {
        val creatorType = data.user?.authorType
        if (creatorType != null && creatorType != 0) {
            getFollowIconView()?.let {
                it.setViewVisibility(View.VISIBLE)
                it.castTo<SimpleImageView>().apply {
                    setImageResource(
                        when (data.user?.authorType) {
                            1 -> R.drawable.a34
                            else -> R.drawable.a32
                        }
                    )
                }
            }

            getFollowIconDescView()?.let {
                it.setViewVisibility(View.VISIBLE)

                it.castTo<SSTextView>().apply {
                    text = data.user?.authorTypeDesc
                }
            }
        } else {
            getFollowIconView()?.setViewVisibility(View.GONE)
            getFollowIconDescView()?.setViewVisibility(View.GONE)
        }
    }

    /**
     * When createTime is null the text is not touched, so the view keeps whatever it last showed.
     */
    private fun bindFollowTime(data: NotificationBean) {
        data.createTime?.let { verifyTimeline ->
            itemView.findViewById<SSTextView>(R.id.notification_follow_time).text =
                TimeFormatUtils.formatTime(verifyTimeline)
        }
    }

    /**
     * Does not touch follow buttons; bindFollow must be called separately to set them up.
     */
    fun bind(bean: NotificationBean, listener: NotificationListener, eventParamHelper: EventParamHelper) {
        bindAvatar(bean)
        bindFollowName(bean)
        bindFollowerCount(bean)
        bindFollowIcon(bean)
        bindFollowTime(bean)
        bindClickAction(bean, listener)
    }

    /**
     * Button visibilities are set even when no follow model can be built; in that case
     * followPresenter keeps its earlier value.
     */
    fun bindFollow(bean: NotificationBean, createFollowPresenter: (FollowCozyView) -> FollowPresenter?, eventParamHelper: EventParamHelper) {
        val followModel = buildFollowModel(bean)

        val followBtn = findFollowButton(bean)
        bindFollowButtons(bean)

        followModel?.let { followModel ->

            followPresenter = followBtn?.let { button ->
                createFollowPresenter(button)?.apply {
                    // start is called before bindModel, and the state listener is attached only
                    // after both.
                    start()
                    bindModel(followModel)

                    if (useNewFollowStyle) {
                        bindFollowClick(followModel, button, this, bean.user?.avatarUrl, eventParamHelper)
                    }
                }
            }
        }
    }

    /**
     * When the model is already following, the button's click is replaced by a profile opener; the
     * state listener installs the same opener whenever the state changes to followed, and a change
     * to unfollowed leaves the current listener in place.
     */
    private fun bindFollowClick(data: FollowModel, button: View, presenter: FollowPresenter?, profilePlatform: String?, parentEventHelper: EventParamHelper) {
        data.takeIf { followModel ->
            followModel.isFollowing()
        }?.apply {
            button.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(view: View?) {
                    if (view != null) {
                        navigateToProfile(parentEventHelper, data.getUserId(), profilePlatform)
                    }
                }
            })
        }
        presenter?.apply {
            setFollowStateListener(object : FollowStateListener {
                override fun onFollowChanged(isFollow: Boolean, followerCount: Long) {
                    if (isFollow) {
                        button.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                            override fun onDebouncedClick(view: View?) {
                                if (view != null) {
                                    navigateToProfile(parentEventHelper, data.getUserId(), profilePlatform)
                                }
                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * Writes the click source into the caller's shared EventParamHelper before ProfileService
     * receives it, so the key stays on that helper afterwards.
     */
    private fun navigateToProfile(parentEventHelper: EventParamHelper, userId: Long, profilePlatform: String?) {
        parentEventHelper.put("enter_profile_click_by", "notification_view")
        ClassRegistry.require(ProfileService::class.java, 234, 2).openProfile(
            userId,
            profilePlatform,
            parentEventHelper
        )
    }

    /**
     * These getters return the cached lazy lookups declared above.
     */
    private fun getFollowCountView() =
        followCountViewLazy

    private fun getFollowCountTextView() =
        followCountTextViewLazy

    private fun getFollowIconView() =
        followIconViewLazy

    private fun getFollowIconDescView() =
        followIconDescViewLazy
}
