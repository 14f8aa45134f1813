/*
 * Drives a text poll card by handing each part of the bound item to a sub-presenter: user head,
 * content, action bar, and either the plain or the repost poll cover. bindCard fills all of these,
 * picks the cover, and records that choice in isRepost. onBind reads the flag to start and observe
 * only the chosen cover. onStart and onStop register and unregister the fast-comment listener.
 * release undoes what onBind attached and releases the sub-presenters.
 */
package com.ss.android.buzz.card.textpollcard.presenter

import com.ss.android.buzz.card.textpollcard.config.TextPollCardConfig
import android.net.Uri
import android.text.TextUtils
import com.bytedance.i18n.android.jigsaw.engine.debug.JigsawDebugConfig
import com.bytedance.i18n.observer.ActionObserver
import com.ss.android.buzz.account.AccountSession
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.card.comment.FastCommentBoxOwner
import com.ss.android.buzz.card.imagecardv2.section.FastCommentBoxModel
import com.ss.android.buzz.card.textpollcard.TextPollCardContract
import com.ss.android.buzz.card.textpollcard.model.ImagePollCardItem
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.router.BuzzOpener
import com.ss.android.buzz.section.action.BuzzAction
import com.ss.android.buzz.section.action.CardClickAction
import com.ss.android.buzz.section.action.FastCommentAction
import com.ss.android.buzz.section.action.LikeAction
import com.ss.android.buzz.section.action.ViewStateAction
import com.ss.android.buzz.section.content.ContentContract
import com.ss.android.buzz.section.fans.FansBroadcastPresenter
import com.ss.android.buzz.section.fans.model.FansBroadcastModel
import com.ss.android.buzz.section.head.UserHeadContract
import com.ss.android.buzz.section.head.warning.WarningTipsContract
import com.ss.android.buzz.section.head.warning.WarningTipsModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.helper.FastCommentHelper
import com.ss.android.buzz.section.mediacover.TextPollCoverContract
import com.ss.android.buzz.section.mediacover.TextPollRepostCoverContract
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzTextPollCardPresenter(
    view: TextPollCardContract.View,
    val paramHelper: EventParamHelper,
    config: TextPollCardConfig,
    private val mWarningTipsPresenter: WarningTipsContract.WarningTipsPresenter,
    private val mBuzzFansBroadcastPresenter: FansBroadcastPresenter,
    private val mUserHeadPresenter: UserHeadContract.UserHeadPresenter,
    private val mContentPresenter: ContentContract.ContentPresenter,
    private val mActionBarPresenter: IBuzzActionBarContract.ActionBarPresenter,
    private val mTextPollCoverPresenter: TextPollCoverContract.TextPollCoverPresenter,
    private val mTextPollRepostCoverPresenter: TextPollRepostCoverContract.TextPollRepostCoverPresenter
) : BuzzBaseCardPresenter<ImagePollCardItem, TextPollCardContract.View>(view, paramHelper, config),
    TextPollCardContract.Presenter {

    /**
     * Set by bindCard from whether the item has a repost cover model. It starts false, so before
     * any bind the plain cover presenter is the one chosen.
     */
    private var isRepost = false

    /**
     * Opens the fast comment box for the currently bound card. If the card view is not a
     * FastCommentBoxOwner, the box view handed on is null, and the author's user id may also be
     * null.
     */
    private val actionListener = object : ActionObserver<FastCommentAction> {
        override fun onAction(action: FastCommentAction) {
            val fastCommentBoxView = (getCardView() as? FastCommentBoxOwner)?.getFastCommentBoxView()
            val fragment = (getConfig() as TextPollCardConfig).getFragment()
            val pageName = (getConfig() as TextPollCardConfig).getPageName()
            val author = getCardData().getArticle().getAuthor()
            FastCommentHelper.showFastComment(
                fastCommentBoxView,
                fragment,
                pageName,
                author?.getUserId(),
                getCardData().getArticle().getGroupId()
            )
        }
    }

    init {
        // Links the view back to this presenter as soon as the presenter is constructed.
        getCardView().setPresenter(this)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, and both calls must pass the same
        // listener instance, which is why the listener is kept in a field.
        FastCommentHelper.register(FastCommentAction::class.java, actionListener)
    }

    override fun onStop() {
        super.onStop()
        FastCommentHelper.unregister(FastCommentAction::class.java, actionListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the warning tips presenter is destroyed here; the other sub-presenters are torn
        // down in release instead.
        mWarningTipsPresenter.onDestroy()
    }

    override fun release() {
        super.release()
        // Observers are removed before the sub-presenters are released. Both cover presenters are
        // detached whatever isRepost says, so neither one is left observed.
        mUserHeadPresenter.removeObserver(this)
        mContentPresenter.removeObserver(this)
        mActionBarPresenter.removeObserver(this)
        mTextPollCoverPresenter.removeObserver(this)
        mTextPollRepostCoverPresenter.removeObserver(this)

        mUserHeadPresenter.release()
        mContentPresenter.release()
        mActionBarPresenter.release()
        mTextPollCoverPresenter.release()
        mTextPollRepostCoverPresenter.release()
    }

    override fun onBind() {
        super.onBind()
        mUserHeadPresenter.start()
        mContentPresenter.start()
        mActionBarPresenter.start()
        // Only one cover presenter is started and observed, following the isRepost value from the
        // last bindCard.
        if (isRepost) mTextPollRepostCoverPresenter.start()
        else mTextPollCoverPresenter.start()

        mUserHeadPresenter.addObserver(this)
        mContentPresenter.addObserver(this)
        mActionBarPresenter.addObserver(this)
        if (isRepost) mTextPollRepostCoverPresenter.addObserver(this)
        else mTextPollCoverPresenter.addObserver(this)
    }

    override fun handleAction(action: BuzzAction) {
        super.handleAction(action)
        // Click actions are left to the base class. A ViewStateAction pushes its state onto the
        // card view. A LikeAction triggers an automatic like through the action bar only when the
        // card is not already liked.
        if (action !is CardClickAction) {
            if (action is ViewStateAction) {
                getCardView().updateState(action.getState())
            } else if (action is LikeAction && !getCardData().getActionBarModel().isLiked()) {
                mActionBarPresenter.performAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, isAuto = true)
            }
        }
    }

    override fun openUrl(url: String) {
        // Builds a child helper for a link click. For example, with category_name "news" it
        // carries topic_click_position and source_position both as content_feed, source_impr_id as
        // this card's impression id, and source_category_name as "news".
        val helper = EventParamHelper(getEventParamHelper(), BuzzArticleTagCellView::class.java.name)

        helper.putParam("topic_click_position", "content_feed")
        helper.putParam("source_position", helper.getParam("topic_click_position"))
        helper.putParam("source_impr_id", getImprId())
        val categoryName = getEventParamHelper().getParam("category_name")

        // An empty or null category_name is left out rather than written as source_category_name.
        if (!TextUtils.isEmpty(categoryName)) {
            helper.putParam("source_category_name", categoryName)
        }

        BuzzOpener.getInstance().open(AppInit.sApplication, url, fromFeed = true, eventParamHelper = helper)
    }

    override fun bindCard(data: ImagePollCardItem) {
        super.bindCard(data)

        // The fans broadcast line is rebuilt on every bind from the article's broadcast type, its
        // content and the item timestamp.
        mBuzzFansBroadcastPresenter.bind(
            FansBroadcastModel(
                data.getArticle().getFansBroadcastType(),
                data.getArticle().getFansBroadcastContent(),
                data.getTimestamp()
            )
        )

        val warningInfo = data.getArticle().getWarningInfo()
        // Debug builds label cards served from the Vishnu cache
        val warningText = if (JigsawDebugConfig.isEnabled() && data.isVishnuCacheCard()) {
            "Vishnu Cache Card"
        } else {
            warningInfo.getContent()
        }

        // The warning model always takes its title and subtitle from the article; only the body
        // text can be swapped for the debug label.
        mWarningTipsPresenter.bind(
            WarningTipsModel(
                warningInfo.getTitle(),
                warningInfo.getSubtitle(),
                warningText,
                data.getArticle().getGroupId().toString(),
                getEventParamHelper().getParam("category_name")
            )
        )
        // topic_id receives the content model's topic list string. super_topic_id below receives
        // the topic_id query value of the first super-topic preview link, so a link ending in
        // ?topic_id=42 yields "42".
        getEventParamHelper().putParam("topic_id", data.getContentModel().getTopicListString())

        // A null anywhere in this chain, or a link without a topic_id query parameter, passes null
        // to putParam.
        getEventParamHelper().putParam(
            "super_topic_id",
            data.getArticle()?.getSuperTopicPreviews()
                ?.firstOrNull()
                ?.getLink()
                ?.let { link -> Uri.parse(link).getQueryParameter("topic_id") }
        )

        val followConfig = mUserHeadPresenter.getFollowConfig()
        val user = getCardData().getUserHeadModel().getUser()
        // The follow button shows only when isFollowVisible allows it for the head's user id. The
        // self-follow-hidden flag is also copied into the head model before that model is bound.
        followConfig.setFollowVisible(isFollowVisible(user?.getUserId()))
        getCardData().getUserHeadModel().setSelfFollowHidden((getCardConfig() as TextPollCardConfig).isSelfFollowHidden())
        mUserHeadPresenter.bind(data.getUserHeadModel())
        mContentPresenter.bind(data.getContentModel())
        mActionBarPresenter.bind(data.getActionBarModel())
        val repostCoverModel = data.getRepostCoverModel()

        // Exactly one cover is bound and the other is hidden, and the null check on the repost
        // model decides which. The same check sets isRepost for the next onBind.
        if (repostCoverModel == null) {
            isRepost = false
            mTextPollCoverPresenter.bind(data.getTextPollCoverModel())
            mTextPollRepostCoverPresenter.hide()
        } else {
            isRepost = true
            mTextPollRepostCoverPresenter.bind(repostCoverModel)
            mTextPollCoverPresenter.hide()
        }

        val fastCommentBoxView = (getCardView() as? FastCommentBoxOwner)?.getFastCommentBoxView()
        // The recycler view is passed only when the item state owner is an
        // AbsRecycleViewItemStateOwner; otherwise null goes to bindFastCommentBox.
        val stateOwner = (getConfig() as TextPollCardConfig).getItemStateOwner() as? AbsRecycleViewItemStateOwner
        FastCommentHelper.bindFastCommentBox(
            fastCommentBoxView,
            stateOwner?.getRecyclerView(),
            FastCommentBoxModel(
                (getConfig() as TextPollCardConfig).getFragment(),
                data.getArticle(),
                (getCardConfig() as TextPollCardConfig).getPageName()
            ),
            getEventParamHelper()
        )
    }

    // The follow button stays hidden on the current user's own posts when the config asks for it
    private fun isFollowVisible(followUserId: Long?): Boolean {
        // A missing user id hides the button. Otherwise the button shows unless the config hides
        // self-follow and the id is the current user's. For example, with the flag true and the
        // user's own id the result is false, while with the flag false it is true for any id.
        if (followUserId == null) {
            return false
        }
        return !(getConfig() as TextPollCardConfig).isSelfFollowHidden() ||
            !AccountSession.isCurrentUser(followUserId)
    }
}
