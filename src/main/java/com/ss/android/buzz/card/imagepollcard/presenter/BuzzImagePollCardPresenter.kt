/*
 * Coordinates the section presenters that make up an image poll card. bindItem sends each part of
 * the item to its child presenter and picks either the card's own cover or the repost cover,
 * recording the choice in isRepostCover. onBind then binds and registers the header, content and
 * action bar presenters plus only the chosen cover presenter, so bindItem must run before onBind.
 * release reverses those registrations and clears the children, while onStart and onStop add and
 * remove an interaction observer; section actions from children can refresh the view or trigger an
 * automatic like.
 */
package com.ss.android.buzz.card.imagepollcard.presenter

import com.ss.android.buzz.card.imagepollcard.config.ImagePollCardConfig
import android.net.Uri
import android.text.TextUtils
import com.bytedance.i18n.action.ActionListener as ActionObserver
import com.bytedance.i18n.android.jigsaw.engine.config.JigsawEngineConfig
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.card.common.BuzzCardView
import com.ss.android.buzz.card.imagecardv2.section.CommentBoxSection
import com.ss.android.buzz.card.imagepollcard.ImagePollCardContract
import com.ss.android.buzz.card.textpollcard.model.ImagePollCardItem
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.section.action.FansBroadcastAction
import com.ss.android.buzz.section.action.ImagePollAction
import com.ss.android.buzz.section.action.InteractionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.section.action.WarningTipsAction
import com.ss.android.buzz.section.content.ContentContract
import com.ss.android.buzz.section.fans.FansBroadcastPresenter
import com.ss.android.buzz.section.fans.model.FansBroadcastData
import com.ss.android.buzz.section.head.UserHeadContract
import com.ss.android.buzz.section.head.warning.WarningTipsContract
import com.ss.android.buzz.section.head.warning.WarningTipsData
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.buzz.section.mediacover.ImagePollCoverContract
import com.ss.android.buzz.section.mediacover.ImagePollRepostCoverContract
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzImagePollCardPresenter(
    view: ImagePollCardContract.ImagePollCardViewContract,
    val paramHelper: EventParamHelper,
    config: ImagePollCardConfig,
    private val mWarningTipsPresenter: WarningTipsContract.WarningTipsPresenter,
    private val mBuzzFansBroadcastPresenter: FansBroadcastPresenter,
    private val mUserHeadPresenter: UserHeadContract.UserHeadPresenter,
    private val mContentPresenter: ContentContract.ContentPresenter,
    private val mActionBarPresenter: IBuzzActionBarContract.ActionBarPresenter,
    private val mImagePollCoverPresenter: ImagePollCoverContract.ImagePollCoverPresenter,
    private val mImagePollRepostCoverPresenter: ImagePollRepostCoverContract.ImagePollRepostCoverPresenter
) : BuzzBaseCardPresenter<ImagePollCardItem>(view, paramHelper, config),
    ImagePollCardContract.ImagePollCardPresenterContract {

    // True when the card shows a reposted poll cover instead of its own one
    private var isRepostCover = false

    /**
     * Hands this presenter to the view as soon as it is built; the cast throws if mvpView is not
     * an ImagePollCardViewContract.
     */
    init {
        (mvpView as ImagePollCardContract.ImagePollCardViewContract).setPresenter(this)
    }

    /**
     * On each interaction action, binds the card's fast comment box to the current item's group id
     * and author id; a null author gives a null user id. It is kept in a field so that onStop can
     * unregister the same instance.
     */
    private val actionObserver = object : ActionObserver<InteractionAction> {
        override fun onAction(action: InteractionAction) {
            val cardView = mvpView as? BuzzCardView
            val fastCommentBoxView = cardView?.getFastCommentBoxView()
            val fragment = cardConfig.fragment
            val pageName = cardConfig.pageName
            val author = (item as ImagePollCardItem).buzzItem.author
            InteractionBarHelper.bindAction(
                fastCommentBoxView, fragment, pageName, author?.userId,
                (item as ImagePollCardItem).buzzItem.groupId
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // This register is paired with the unregister in onStop using the same observer instance,
        // so interaction actions reach this card only while it is started.
        InteractionBarHelper.register(InteractionAction::class.java, actionObserver)
    }

    override fun onStop() {
        super.onStop()
        InteractionBarHelper.unregister(InteractionAction::class.java, actionObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mWarningTipsPresenter.clear()
    }

    /**
     * Unregisters from both cover presenters because onBind may have registered either one. Each
     * child is unregistered before the children are cleared or unbound.
     */
    override fun release() {
        super.release()
        mUserHeadPresenter.unregister(this)
        mContentPresenter.unregister(this)
        mActionBarPresenter.unregister(this)
        mImagePollCoverPresenter.unregister(this)
        mImagePollRepostCoverPresenter.unregister(this)
        mUserHeadPresenter.clear()
        mContentPresenter.clear()
        mActionBarPresenter.unbindContent()
        mImagePollCoverPresenter.clear()
        mImagePollRepostCoverPresenter.clear()
    }

    override fun onBind() {
        super.onBind()
        mUserHeadPresenter.bind()
        mContentPresenter.bind()
        mActionBarPresenter.bind()
        // isRepostCover is set in bindItem, so the cover presenter is chosen correctly only after
        // bindItem has run for this item. Before that, the field's false default selects the
        // card's own cover.
        if (isRepostCover) {
            mImagePollRepostCoverPresenter.bind()
        } else {
            mImagePollCoverPresenter.bind()
        }
        mUserHeadPresenter.register(this)
        mContentPresenter.register(this)
        mActionBarPresenter.register(this)
        if (isRepostCover) {
            mImagePollRepostCoverPresenter.register(this)
        } else {
            mImagePollCoverPresenter.register(this)
        }
    }

    /**
     * The follow button shows when the id is known and either the page is not a user profile or
     * the id is not the signed-in user's. Example: id 5 on a profile page viewed by user 5 gives
     * false, and a null id gives false on any page.
     */
    private fun isOwnerVisible(userId: Long?): Boolean {
        return userId != null && (!cardConfig.isUserProfile || !AccountUtils.isCurrentUser(userId))
    }

    override fun onSectionAction(action: SectionAction) {
        super.onSectionAction(action)
        // Warning tip actions get only the base handling. A poll action refreshes the view with
        // the action's item. A fans broadcast action performs an automatic like only when the
        // action bar model is not already liked, so an already liked item is left as it is.
        if (action !is WarningTipsAction) {
            if (action is ImagePollAction) {
                (mvpView as ImagePollCardContract.ImagePollCardViewContract).refreshView(action.item)
            } else if (action is FansBroadcastAction && !(item as ImagePollCardItem).actionBarModel.isLiked) {
                mActionBarPresenter.performAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, isAuto = true)
            }
        }
    }

    override fun openUrl(url: String) {
        // The child helper is tagged with the tag cell class name. source_position copies the
        // value just stored under topic_click_position, so both are content_feed, and
        // source_category_name is added only when this card's helper has a non-empty
        // category_name.
        val helper = EventParamHelper(eventParamHelper, BuzzArticleTagCellView::class.java.name)
        helper.put("topic_click_position", "content_feed")
        helper.put("source_position", helper.getParam("topic_click_position"))
        helper.put("source_impr_id", impressionId)
        val categoryName = eventParamHelper.getParam("category_name")
        if (!TextUtils.isEmpty(categoryName)) {
            helper.put("source_category_name", categoryName)
        }
        BuzzOpener.getInstance().open(AppInit.sApplication, url, inApp = true, eventParamHelper = helper)
    }

    override fun bindItem(data: ImagePollCardItem) {
        super.bindItem(data)
        mBuzzFansBroadcastPresenter.bindData(
            FansBroadcastData(data.buzzItem.fansBroadcastType, data.buzzItem.fansBroadcastText, data.itemId)
        )
        val warning = data.buzzItem.warning
        // Cached cards are labelled as such when the engine flag is on
        val warningText = if (JigsawEngineConfig.isCacheEnabled() && data.isVishnuCacheCard) {
            "Vishnu Cache Card"
        } else {
            warning.content
        }
        mWarningTipsPresenter.bindData(
            WarningTipsData(
                warning.type, warning.title, warningText, data.buzzItem.groupId.toString(),
                eventParamHelper.getParam("category_name")
            )
        )
        // topic_id is overwritten on every bind with the content's topic list string, so no value
        // from a previously bound item carries over.
        eventParamHelper.put("topic_id", data.content.getTopicListString())
        // super_topic_id comes from the topic_id query parameter of the first preview's link. It
        // is cleared when there are no previews or the link is null.
        eventParamHelper.put(
            "super_topic_id",
            data.buzzItem?.superTopicPreviews?.firstOrNull()?.link?.let { link -> Uri.parse(link).getQueryParameter("topic_id") }
        )
        // Follow visibility is read from the user head of the presenter's item property, not from
        // data. A null user hides the follow button.
        val user = (item as ImagePollCardItem).userHead.user
        mUserHeadPresenter.headConfig.setShowFollow(isOwnerVisible(user?.userId))
        (item as ImagePollCardItem).userHead.setInUserProfile(config.isUserProfile)
        mUserHeadPresenter.bindData(data.userHead)
        mContentPresenter.bindData(data.content)
        mActionBarPresenter.bindData(data.actionBarModel)
        // Exactly one cover presenter is bound and the other is hidden, and isRepostCover records
        // which one onBind should bind and register.
        val repostCover = data.repostCover
        if (repostCover == null) {
            isRepostCover = false
            mImagePollCoverPresenter.bindCover(data.cover)
            mImagePollRepostCoverPresenter.hide()
        } else {
            isRepostCover = true
            mImagePollRepostCoverPresenter.bindCover(repostCover)
            mImagePollCoverPresenter.hide()
        }
        val cardView = mvpView as? BuzzCardView
        val fastCommentBoxView = cardView?.getFastCommentBoxView()
        // Both lookups use soft casts. An owner that is not an AbsRecycleViewItemStateOwner passes
        // a null RecyclerView to bindComment, and a view that is not a BuzzCardView passes a null
        // comment box.
        val owner = cardConfig.itemStateOwner as? AbsRecycleViewItemStateOwner
        InteractionBarHelper.bindComment(
            fastCommentBoxView,
            owner?.recyclerView,
            CommentBoxSection(cardConfig.fragment, data.buzzItem, config.pageName),
            eventParamHelper
        )
    }
}
