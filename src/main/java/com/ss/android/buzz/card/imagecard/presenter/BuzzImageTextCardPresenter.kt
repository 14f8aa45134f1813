/*
 * Presents a feed card that shows a post's text with either its own images or a reposted image
 * block. It hands each part of the card to its own child presenter: user head, action bar, images,
 * repost images, warning tips and fans broadcast. bindData feeds each child its model and records
 * in hasRepostImage which image presenter is in use, and a later init reads that flag to decide
 * whether to set up the repost presenter. While the card is attached, a CommentAction observer
 * opens the card's fast comment box, and topic clicks open a URL with event parameters taken from
 * the card.
 */
package com.ss.android.buzz.card.imagecard.presenter

import android.net.Uri
import android.text.TextUtils
import com.bytedance.i18n.android.feed.engine.model.FeedItemModel
import com.bytedance.i18n.android.jigsaw.engine.debug.JigsawDebugHelper
import com.bytedance.i18n.event.ActionSubscriber
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.card.fastcomment.IFastCommentBoxView
import com.ss.android.buzz.card.imagecardv2.section.FastCommentBoxConfig
import com.ss.android.buzz.card.imagetextcard.ImageTextCardContract
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardData
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.action.LikeAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.section.fans.FansBroadcastPresenter
import com.ss.android.buzz.section.fans.model.FansBroadcastModel
import com.ss.android.buzz.section.head.UserHeadContract
import com.ss.android.buzz.section.head.warning.WarningTipsContract
import com.ss.android.buzz.section.head.warning.WarningTipsModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.helper.FastCommentBoxHelper
import com.ss.android.buzz.section.mediacover.ImageContract
import com.ss.android.buzz.section.mediacover.ImageRepostContract
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * paramHelper goes to the base presenter as the card's event parameters, while
 * imageTextContentHelper is kept apart and is only returned by getContentParamHelper.
 */
class BuzzImageTextCardPresenter(
    view: ImageTextCardContract.View,
    config: ImageTextCardConfig,
    val paramHelper: EventParamHelper,
    private val mWarningTipsPresenter: WarningTipsContract.WarningTipsPresenter,
    private val mBuzzFansBroadcastPresenter: FansBroadcastPresenter,
    private val imageTextContentHelper: EventParamHelper,
    private val mUserHeadPresenter: UserHeadContract.UserHeadPresenter,
    private val mActionBarPresenter: IBuzzActionBarContract.ActionBarPresenter,
    private val mImagePresenter: ImageContract.ImagePresenter,
    private val mImageRepostPresenter: ImageRepostContract.ImageRepostPresenter
) : BuzzBaseCardPresenter(view, paramHelper, config), ImageTextCardContract.Presenter {

    // true while the card shows a repost instead of its own images
    private var hasRepostImage = false

    /**
     * The default topic_click_position is "cell_content"; onTopicClick writes "content_feed" into
     * a child helper instead, so the card-level value stays as set here.
     */
    init {
        (getView() as ImageTextCardContract.View).setPresenter(this)
        getEventParamHelper().put("topic_click_position", "cell_content")
    }

    /**
     * Reads fragment, category and buzz from the current config and data when the event arrives,
     * so it always targets the most recently bound post; a post without an author passes a null
     * user id.
     */
    private val commentActionObserver = object : ActionSubscriber<CommentAction> {
        override fun onEvent(action: CommentAction) {
            val cardView = getView() as ImageTextCardContract.View
            val fastCommentBoxView = (cardView as? IFastCommentBoxView)?.getFastCommentBoxView()
            val fragment = (getConfig() as ImageTextCardConfig).getFragment()
            val category = (getConfig() as ImageTextCardConfig).getCategory()
            val author = (getData() as ImageTextCardData).getBuzz().getAuthor()
            FastCommentBoxHelper.openFastComment(
                fastCommentBoxView,
                fragment,
                category,
                author?.getUserId(),
                (getData() as ImageTextCardData).getBuzz().getId()
            )
        }
    }

    override fun getContentParamHelper(): EventParamHelper {
        return imageTextContentHelper
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Registration is tied to attachment, so the observer only gets CommentAction events
        // between attach and detach.
        FastCommentBoxHelper.registerObserver(CommentAction::class.java, commentActionObserver)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        FastCommentBoxHelper.unregisterObserver(CommentAction::class.java, commentActionObserver)
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        // Only the warning tips presenter is reset on recycle; the other child presenters are
        // unregistered and destroyed in release.
        mWarningTipsPresenter.reset()
    }

    override fun init() {
        super.init()
        mUserHeadPresenter.init()
        mActionBarPresenter.init()
        mImagePresenter.init()
        // hasRepostImage comes from the last bindData call; before any bind it is false, so the
        // repost presenter is neither set up nor registered.
        if (hasRepostImage) {
            mImageRepostPresenter.init()
        }
        mImagePresenter.registerActionHandler(this)
        mUserHeadPresenter.registerActionHandler(this)
        mActionBarPresenter.registerActionHandler(this)
        if (hasRepostImage) {
            mImageRepostPresenter.registerActionHandler(this)
        }
    }

    override fun release() {
        super.release()
        mUserHeadPresenter.unregisterActionHandler(this)
        mActionBarPresenter.unregisterActionHandler(this)
        mImagePresenter.unregisterActionHandler(this)
        // The repost presenter is unregistered and destroyed whatever hasRepostImage says, unlike
        // init, which handles it only when the flag is set.
        mImageRepostPresenter.unregisterActionHandler(this)
        mUserHeadPresenter.onDestroy()
        mActionBarPresenter.onDestroy()
        mImagePresenter.onDestroy()
        mImageRepostPresenter.onDestroy()
    }

    override fun bindData(data: FeedItemModel) {
        // Passing a FeedItemModel that is not an ImageTextCardData throws a ClassCastException
        // here.
        bindData(data as ImageTextCardData)
    }

    // the follow entry is hidden only for the current user's own posts in a profile feed
    private fun shouldShowFollow(userId: Long?): Boolean {
        // A null user id also gives false. For example, a non-profile feed gives true for any id,
        // and a profile feed gives false only when AccountUtils matches the current user.
        var result = false
        if (userId != null) {
            val longValue = userId.toLong()
            if (!(getConfig() as ImageTextCardConfig).isProfileFeed() || !AccountUtils.isCurrentUser(longValue)) {
                result = true
            }
        }
        return result
    }

    override fun handleAction(action: SectionAction) {
        super.handleAction(action)
        // A LikeAction from any section plays the animated like on the action bar only when the
        // post is not liked yet; a post that is already liked gets just the base handling.
        if (action is LikeAction && !(getData() as ImageTextCardData).getActionBarModel().isLiked()) {
            mActionBarPresenter.performAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, useAnimation = true)
        }
    }

    override fun onAction(action: Any) {
        // A non-SectionAction argument throws a ClassCastException.
        handleAction(action as SectionAction)
    }

    override fun onTopicClick(url: String) {
        val parentHelper = getEventParamHelper()
        val name = BuzzArticleTagCellView::class.java.name
        // The child helper is built on the card's helper and named after the tag cell class, so
        // the click's parameters are kept apart from the card's own.
        val eventParamHelper = EventParamHelper(parentHelper, name)
        eventParamHelper.put("topic_click_position", "content_feed")
        // Reads back the value just put, so source_position is always "content_feed".
        eventParamHelper.put("source_position", eventParamHelper.getString("topic_click_position"))
        eventParamHelper.put("source_impr_id", getImprId())
        val categoryName = getEventParamHelper().getString("category_name")
        // An empty or missing category name is left out rather than written as empty.
        if (!TextUtils.isEmpty(categoryName)) {
            eventParamHelper.put("source_category_name", categoryName)
        }
        // Uses the application context, which is why the open asks for a new task.
        BuzzOpener.getInstance().open(
            AppInit.sApplication,
            url,
            useNewTask = true,
            eventParamHelper = eventParamHelper
        )
    }

    fun bindData(data: ImageTextCardData) {
        super.bindData(data)
        // Each child presenter gets its own model before the user head, action bar and image
        // sections are bound.
        mBuzzFansBroadcastPresenter.bindData(
            FansBroadcastModel(
                data.getBuzz().getFansBroadcastType(),
                data.getBuzz().getFansBroadcastContent(),
                data.getItemId()
            )
        )
        // Apart from the debug label, the tip text comes from the post's warning; the type, title,
        // post id and category are passed unchanged.
        val warning = data.getBuzz().getWarning()
        // debug builds label cards served from the cache
        val tipText = if (JigsawDebugHelper.isDebugMode() && data.isVishnuCacheCard()) "Vishnu Cache Card" else warning.getText()
        mWarningTipsPresenter.bindData(
            WarningTipsModel(
                warning.getType(),
                warning.getTitle(),
                tipText,
                data.getBuzz().getId().toString(),
                getEventParamHelper().getString("category_name")
            )
        )
        getEventParamHelper().put("topic_id", data.getTopicModel().getTopicListString())
        // Only the first super topic preview counts. For example, a URL ending "?topic_id=42"
        // stores "42", and a URL without that parameter stores null.
        val list = data.getBuzz().getSuperTopicPreviews()
        if (list != null) {
            val superTopicPreview = list.firstOrNull()
            if (superTopicPreview != null) {
                val topicUrl = superTopicPreview.getUrl()
                if (topicUrl != null) {
                    getEventParamHelper().put("super_topic_id", Uri.parse(topicUrl).getQueryParameter("topic_id"))
                }
            }
        }
        val headView = mUserHeadPresenter.getHeadView()
        val user = (getData() as ImageTextCardData).getUserHeadModel().getUser()
        // The follow flag and the profile-feed flag are set before mUserHeadPresenter.bindData so
        // the head section is bound with them already in place.
        headView.setFollowVisible(shouldShowFollow(if (user != null) user.getUserId() else null))
        (getData() as ImageTextCardData).getUserHeadModel().setProfileFeed((getCardConfig() as ImageTextCardConfig).isProfileFeed())
        mUserHeadPresenter.bindData(data.getUserHeadModel())
        mActionBarPresenter.bindData(data.getActionBarModel())
        val repostImageModel = data.getRepostImageModel()
        // Exactly one image presenter is bound and the other hidden, and hasRepostImage records
        // which, for the next init.
        if (repostImageModel == null) {
            hasRepostImage = false
            mImagePresenter.bindData(data.getImageModel())
            mImageRepostPresenter.hide()
        } else {
            hasRepostImage = true
            mImageRepostPresenter.bindData(repostImageModel)
            mImagePresenter.hide()
        }
        if ((getConfig() as ImageTextCardConfig).getCategory() == "500") {
            (getView() as ImageTextCardContract.View).setDividerVisible(false)
        }
        val cardView = getView()
        val fastCommentBoxView = (cardView as? IFastCommentBoxView)?.getFastCommentBoxView()
        val itemStateOwner = (getConfig() as ImageTextCardConfig).getItemStateOwner()
        // Only an AbsRecycleViewItemStateOwner supplies a RecyclerView; any other owner makes the
        // fast comment box bind with a null one.
        val owner = itemStateOwner as? AbsRecycleViewItemStateOwner
        FastCommentBoxHelper.bindFastCommentBox(
            fastCommentBoxView,
            owner?.getRecyclerView(),
            FastCommentBoxConfig(
                (getConfig() as ImageTextCardConfig).getFragment(),
                data.getBuzz(),
                (getCardConfig() as ImageTextCardConfig).getCategory()
            ),
            getEventParamHelper()
        )
    }
}
