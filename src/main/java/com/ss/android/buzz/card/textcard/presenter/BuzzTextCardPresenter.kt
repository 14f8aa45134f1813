/*
 * Coordinates a text feed card by passing one BuzzTextCardItem to section presenters: warning
 * tips, fans broadcast, user head, content, pre-link preview, action bar and text repost. init
 * starts the core section presenters and subscribes this presenter to them, and release
 * unsubscribes and destroys them. onViewAttached and onViewDetached register and unregister a
 * ContentAction listener that opens the fast comment box. bindData shows or hides each section
 * depending on whether the item has a model for it. It binds the repost before the content because
 * the pre-link preview appears only when the item has no repost.
 */
package com.ss.android.buzz.card.textcard.presenter

import android.text.TextUtils
import com.bytedance.i18n.android.jigsaw.engine.debug.JigsawDebugConfig
import com.bytedance.i18n.event.EventListener
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.card.comment.BuzzCardView
import com.ss.android.buzz.card.base.BuzzBaseCardView
import com.ss.android.buzz.card.imagecardv2.section.FastCommentBoxModel
import com.ss.android.buzz.card.textcard.BuzzTextCardContract
import com.ss.android.buzz.card.textcard.model.BuzzTextCardItem
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.section.action.ContentAction
import com.ss.android.buzz.section.action.LikeAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.section.content.ContentContract
import com.ss.android.buzz.section.fans.FansBroadcastPresenter
import com.ss.android.buzz.section.fans.model.FansBroadcastModel
import com.ss.android.buzz.section.head.UserHeadContract
import com.ss.android.buzz.section.head.warning.WarningTipsContract
import com.ss.android.buzz.section.head.warning.WarningTipsModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.helper.ActionBarHelper
import com.ss.android.buzz.section.mediacover.TextRepostContract
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.section.prelink.PreLinkContract
import com.ss.android.buzz.section.prelink.PreLinkModel
import com.ss.android.buzz.util.extensions.PreviewInfoExtensions
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzTextCardPresenter(
  view: BuzzTextCardContract.View,
  config: BuzzTextCardConfig,
  val paramHelper: EventParamHelper,
  val mWarningTipsPresenter: WarningTipsContract.WarningTipsPresenter,
  val mBuzzFansBroadcastPresenter: FansBroadcastPresenter,
  val mUserHeadPresenter: UserHeadContract.UserHeadPresenter,
  val mContentPresenter: ContentContract.ContentPresenter,
  val mPreLinkPresenter: PreLinkContract.PreLinkPresenter,
  val mActionBarPresenter: IBuzzActionBarContract.ActionBarPresenter,
  val mTextRepostPresenter: TextRepostContract.TextRepostPresenter
) : BuzzBaseCardPresenter(view as BuzzBaseCardView, paramHelper, config),
  BuzzTextCardContract.Presenter {

  /**
   * Fires for any ContentAction while the view is attached. It opens the fast comment box for the
   * author id and group id of the currently bound article, so getData must already hold a
   * BuzzTextCardItem.
   */
  private val actionListener = object : EventListener<ContentAction> {
    override fun onEvent(action: ContentAction) {
      ActionBarHelper.showFastCommentBox(
        (getCardView() as? BuzzCardView)?.getFastCommentBoxView(),
        getConfig().getFragment(),
        getConfig().getCategory(),
        (getData() as BuzzTextCardItem).getArticle().getAuthor()?.getUserId(),
        (getData() as BuzzTextCardItem).getArticle().getGroupId())
    }
  }

  private fun getCardView() = (getView() as BuzzTextCardContract.View)
  private fun getConfig() = (getCardConfig() as BuzzTextCardConfig)
  /**
   * Set on every bindData call: true when the last bound item had a repost model, false otherwise.
   */
  private var hasRepost: Boolean = false

  init {
    // Links the view back to this presenter as soon as the presenter is constructed.
    getCardView().setPresenter(this)
  }

  override fun onViewAttached() {
    super.onViewAttached()
    ActionBarHelper.registerListener<ContentAction>(ContentAction::class.java, actionListener)
  }

  override fun onViewDetached() {
    super.onViewDetached()
    ActionBarHelper.unregisterListener<ContentAction>(ContentAction::class.java, actionListener)
  }

  override fun onViewRecycled() {
    super.onViewRecycled()
    // Dismisses any warning tips still showing, so they don't stay on when the recycled view is
    // reused.
    mWarningTipsPresenter.dismiss()
  }

  override fun init() {
    super.init()

    mUserHeadPresenter.init()
    mContentPresenter.init()
    mActionBarPresenter.init()
    mTextRepostPresenter.init()
    mPreLinkPresenter.init()

    // Subscribes this presenter to the five section presenters started above; their actions then
    // reach onAction.
    mUserHeadPresenter.addObserver(this)
    mContentPresenter.addObserver(this)
    mActionBarPresenter.addObserver(this)
    mTextRepostPresenter.addObserver(this)
    mPreLinkPresenter.addObserver(this)
  }

  override fun release() {
    super.release()

    // Undoes init: this presenter unsubscribes from each section presenter before that presenter
    // is destroyed.
    mUserHeadPresenter.removeObserver(this)
    mContentPresenter.removeObserver(this)
    mActionBarPresenter.removeObserver(this)
    mTextRepostPresenter.removeObserver(this)
    mPreLinkPresenter.removeObserver(this)
    mUserHeadPresenter.destroy()
    mContentPresenter.destroy()
    mActionBarPresenter.destroy()
    mTextRepostPresenter.destroy()
    mPreLinkPresenter.destroy()
  }

  /**
   * True for any known user unless the card is in a profile and the user is the current account.
   * For example, a profile card of the signed-in user gives false, while the same user in a
   * non-profile feed gives true. A null id gives false.
   */
  private fun isRestricted(userId: Long?): Boolean {
    if (userId != null) {
      return !(getCardConfig() as BuzzTextCardConfig).isProfile() || !AccountUtils.isCurrentUser(userId)
    }
    return false
  }

  override fun onAction(action: SectionAction) {
    super.onAction(action)
    // A like from any section forces the action bar's LIKE_VIEW handling, but only when the item
    // has no action bar model or is not liked yet.
    if (action is LikeAction) {
      val actionBarModel = (getData() as BuzzTextCardItem).getActionBarModel()
      if (actionBarModel == null || !actionBarModel.isLiked()) {
        this@BuzzTextCardPresenter.mActionBarPresenter.handleAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, force = true)
      }
    }
  }

  override fun openUrl(url: String) {
    // A child helper keyed by BuzzArticleTagCellView labels the tag click; source_position copies
    // the topic_click_position value that was just put.
    val eventParamHelper = EventParamHelper(getEventParamHelper(), BuzzArticleTagCellView::class.java.name)
    eventParamHelper.put("topic_click_position", "content_feed")
    eventParamHelper.put("source_position", eventParamHelper.getValue("topic_click_position"))
    eventParamHelper.put("source_impr_id", getImprId())
    val categoryName: String = getEventParamHelper().getValue("category_name")
    // The source category is added only when the card's category_name is non-empty.
    if (!TextUtils.isEmpty(categoryName)) {
      eventParamHelper.put("source_category_name", categoryName)
    }
    BuzzOpener.getInstance().open(AppInit.sApplication, url, fromFeed = true, eventParamHelper = eventParamHelper)
  }

  override fun bindData(data: BuzzTextCardItem) {

    super.bindData(data)

    mBuzzFansBroadcastPresenter.bindData(FansBroadcastModel(
      data.getArticle().getFansBroadcastType(),
      data.getArticle().getFansBroadcastInfo(),
      data.getItemId()
    ))

    val tipsInfo = data.getArticle().getWarningInfo()
    // When Jigsaw debugging is on, cached Vishnu cards show a fixed debug label instead of the
    // warning content.
    val vishnuCacheCardText = if (JigsawDebugConfig.isEnabled() && data.isVishnuCacheCard()) "Vishnu Cache Card" else tipsInfo.getContent()
    mWarningTipsPresenter.bindData(WarningTipsModel(
      tipsInfo.getType(),
      tipsInfo.getTitle(),
      vishnuCacheCardText,
      data.getArticle().getGroupId().toString(),
      getEventParamHelper().getValue("category_name")
    ))
    data.getHeadInfoModel()?.let {
      // The head model takes its profile flag from the config before binding. The restricted state
      // is set on the head presenter before bindData so the bind can use it.
      it.setInProfile((getFeedConfig() as BuzzTextCardConfig).isProfile())
      mUserHeadPresenter.getHeadState().let { head ->
        head.setRestricted(isRestricted(it.getUser()?.getUserId()))
      }
      mUserHeadPresenter.setVisibility(true, true)
      mUserHeadPresenter.bindData(it)
    } ?: mUserHeadPresenter.setVisibility(false, false)


    data.getActionBarModel()?.let {
      mActionBarPresenter.setVisibility(true, true)
      mActionBarPresenter.bindData(it)
    } ?: mActionBarPresenter.setVisibility(false, false)

    // Stays true only when the item has no repost model; the content block below reads it.
    var isHiddenRepost = false
    data.getRepostModel()?.let {
      hasRepost = true
      mTextRepostPresenter.setVisibility(true, true)
      mTextRepostPresenter.bindData(it)
    } ?: {
      hasRepost = false
      mTextRepostPresenter.setVisibility(false, false)
      isHiddenRepost = true
      Unit
    }.invoke()

    data.getContentModel()?.let {
      mContentPresenter.setVisibility(true, true)
      mContentPresenter.bindData(it)

      // A link preview shows only when the content has preview info and no repost is shown.
      // Otherwise, and when there is no content model at all, the pre-link section is hidden.
      val previewInfo = PreviewInfoExtensions.getFirstPreviewInfo(it.getPrewViewInfoList())
      if (previewInfo != null && isHiddenRepost) {
        mPreLinkPresenter.bindData(PreLinkModel(previewInfo, data.getItemId(),
          data.getArticle(), false))
      } else {
        mPreLinkPresenter.hide()
      }
    } ?: run {
      mContentPresenter.setVisibility(false, false)
      mPreLinkPresenter.hide()
    }

    // Binds the fast comment box to the card's RecyclerView, which is found only when the config's
    // item state owner is an AbsRecycleViewItemStateOwner; otherwise null is passed.
    ActionBarHelper.bindFastCommentBox((getView() as? BuzzCardView)?.getFastCommentBoxView(),
      ((getCardConfig() as BuzzTextCardConfig).getItemStateOwner() as? AbsRecycleViewItemStateOwner)?.getRecyclerView(),
      FastCommentBoxModel((getCardConfig() as BuzzTextCardConfig).getFragment(),
        data.getArticle(),
        (getFeedConfig() as BuzzTextCardConfig).getCategory()
      ),
      getEventParamHelper())
  }
}
