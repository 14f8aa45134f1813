/*
 * Presents a feed card for a GIF post by splitting one GifCardModel across child section
 * presenters: warning tips, fans broadcast, user head, text content, action bar, and either the
 * plain GIF media or the repost media. bindData fills the shared event params, passes each slice
 * of the model to its presenter and records whether a repost exists. bind then binds only the
 * matching media presenter and registers this card as a SectionAction observer on the bound
 * children. release removes that observer from all five observed children and releases them, so
 * bindData is expected before bind, and release undoes bind.
 */
package com.ss.android.buzz.card.gifcard.presenter

import android.net.Uri
import android.text.TextUtils
import com.bytedance.i18n.android.jigsaw.engine.debug.JigsawDebugConfig
import com.ss.android.buzz.account.AccountIdHolder
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.card.gifcard.GifCardContract
import com.ss.android.buzz.card.gifcard.model.GifCardModel
import com.ss.android.buzz.feed.component.observer.ComponentObserver
import com.ss.android.buzz.opener.BuzzOpener
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.section.content.IBuzzFeedContentContract.ContentPresenter
import com.ss.android.buzz.section.fans.FansBroadcastPresenter
import com.ss.android.buzz.section.fans.model.FansBroadcastData
import com.ss.android.buzz.section.head.IBuzzHeadContract.UserHeadPresenter
import com.ss.android.buzz.section.head.warning.WarningTipsContract.WarningTipsPresenter
import com.ss.android.buzz.section.head.warning.WarningTipsData
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.BuzzActionBarPresenter
import com.ss.android.buzz.section.mediacover.IBuzzGifMediaContract.BuzzGifMediaPresenter
import com.ss.android.buzz.section.mediacover.IBuzzGifRepostContract.BuzzGifRepostPresenter
import com.ss.android.buzz.section.mediacover.model.BuzzMediaCoverData
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzGifCardPresenter(view: GifCardContract.View,
                           config: GifCardPresenter,
                           paramHelper: EventParamHelper,
                           private val mWarningTipsPresenter: WarningTipsPresenter,
                           private val mBuzzFansBroadcastPresenter: FansBroadcastPresenter,
                           private val mUserHeadPresenter: UserHeadPresenter,
                           private val mPersonContentPresenter: ContentPresenter,
                           private val mActionBarPresenter: BuzzActionBarPresenter,
                           private val mGifMediaPresenter: BuzzGifMediaPresenter,
                           private val mRepostPresenter: BuzzGifRepostPresenter): BuzzBaseCardPresenter<GifCardModel, GifCardContract.Presenter, GifCardContract.View, GifCardPresenter>(view, paramHelper, config), GifCardContract.Presenter {
    /**
     * Public so the card view can read the category name from it when filling meta info and
     * challenge data.
     */
    val paramHelper = paramHelper
    /**
     * Set by bindData and read by bind; it starts false, so binding before any data binds the
     * plain GIF media presenter.
     */
    private var hasRepost = false
    init {
        // Links the view back to this presenter; the view's lateinit presenter stays unset until
        // this runs.
        this.view.presenter = this
    }

    override fun unbind() {
        super.unbind()
        mWarningTipsPresenter.unbind()
    }

    override fun release() {
        super.release()
        // Detaches from both media presenters because either one may have been observed, depending
        // on the hasRepost value at the last bind.
        val observer = this as ComponentObserver<SectionAction>
        mUserHeadPresenter.removeObserver(observer)
        mPersonContentPresenter.removeObserver(observer)
        mActionBarPresenter.removeObserver(observer)
        mRepostPresenter.removeObserver(observer)
        mGifMediaPresenter.removeObserver(observer)
        mUserHeadPresenter.release()
        mPersonContentPresenter.release()
        mActionBarPresenter.release()
        mRepostPresenter.release()
        mGifMediaPresenter.release()
    }

    override fun bind() {
        super.bind()
        mUserHeadPresenter.bind()
        mPersonContentPresenter.bind()
        mActionBarPresenter.bind()
        // Only one of the two media sections is bound, chosen by the repost flag from the latest
        // bindData.
        if (hasRepost) {
            mRepostPresenter.bind()
        } else {
            mGifMediaPresenter.bind()
        }

        val observer = this as ComponentObserver<SectionAction>
        mUserHeadPresenter.addObserver(observer)
        mPersonContentPresenter.addObserver(observer)
        mActionBarPresenter.addObserver(observer)
        if (hasRepost) {
            mRepostPresenter.addObserver(observer)
        } else {
            mGifMediaPresenter.addObserver(observer)
        }
    }

    /**
     * Returns false when the user id is null; otherwise true unless hideForSelf is on and the id
     * belongs to the signed-in account. For example, hideForSelf true and the current user's own
     * id gives false, so showFollow is turned off on one's own card.
     */
    private fun isBlockedUser(userId: Long?): Boolean {
        return if(userId == null) false
            else !config.hideForSelf || !AccountIdHolder.isCurrentUser(userId)
    }

    override fun go2AnyWhere(url: String) {
        // Builds a new helper from the card's params under the tag cell class name, then adds the
        // click position.
        val arrayParam = EventParamHelper(params, BuzzArticleTagCellView::class.java.name)
        arrayParam.addParam("topic_click_position", "content_feed")
        val categoryName = params.getParam("category_name")
        // Forwards the feed category as source_category_name only when it is present and
        // non-empty.
        if (!TextUtils.isEmpty(categoryName)) {
            arrayParam.addParam("source_category_name", categoryName)
        }
        BuzzOpener.getInstance().open(AppInit.sApplication, url, null, true, arrayParam)
    }

    override fun bindData(data: GifCardModel) {
        super.bindData(data)
        params.addParam("topic_id", data.contentModel.topicListString)
        // The super topic id comes from the topic_id query parameter of the first super topic
        // preview link; a link ending in ?topic_id=42 yields "42", and nothing is added when there
        // are no previews or no link.
        data.article?.superTopicPreviews?.firstOrNull()?.link?.let {
            params.addParam("super_topic_id", Uri.parse(it).getQueryParameter("topic_id"))
        }

        mBuzzFansBroadcastPresenter.bindData(FansBroadcastData(data.article.fansBroadcastCount, data.article.fansBroadcastInfo, data.groupId))
        val header = data.article.warningInfo

        // When the Jigsaw debug config is enabled and the card came from the Vishnu cache, a fixed
        // debug label replaces the warning title.
        val title =  if (JigsawDebugConfig.isEnabled() && data.isVishnuCacheCard()) "Vishnu Cache Card" else header.title
        mWarningTipsPresenter.bindData(WarningTipsData(header.type, header.icon, title, data.article.id.toString(), params.getParam("category_name")))
        mUserHeadPresenter.headConfig.showFollow = isBlockedUser(model.userHeadModel.user?.userId)
        model.userHeadModel.hideForSelf = cardConfig.hideForSelf
        mUserHeadPresenter.bindData(data.userHeadModel)
        mPersonContentPresenter.bindData(data.contentModel)
        mGifMediaPresenter.bindData(data.mediaModel as BuzzMediaCoverData)
        mActionBarPresenter.bindData(data.actionBarModel)

        // bind repost card
        val repostData = data.repostMediaModel
        // A repost model switches the card to the repost section and hides the plain GIF section;
        // otherwise the reverse happens, and hasRepost records the choice for bind.
        if (repostData == null) {
            hasRepost = false
            mGifMediaPresenter.bindData(data.mediaModel as BuzzMediaCoverData)
            mRepostPresenter.hide()
        } else {
            hasRepost = true
            mRepostPresenter.bindData(repostData)
            mGifMediaPresenter.hide()
        }

        stickTypeHasNoTopic()
    }

    private fun stickTypeHasNoTopic() {
        // The tag view is hidden when stickType is the string "500"; no other value shows it again
        // here.
        if (config.stickType == "500") {
            view.showTagView(false)
        }
    }
}
