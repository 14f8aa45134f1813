/*
 * Implements ShareActionMenu by turning share requests into an Article or ShareModel and passing
 * it to a share helper or to the share dialog service; the requests are generic sharables, feed
 * articles, profiles or plain text. Most entry points get a ShareActionHelper from
 * ShareActionHelperFactory, passing 200, or 203 for profiles. They copy keep-open, log_extra and
 * sometimes the action bar position onto it, build an Article, set its shareModel and shareType,
 * then call showShare or showShareWithSource. Every helper-based path returns without effect
 * unless the activity is an AbsActivity, and the feed paths also require an ArticleModel item. The
 * text dialog instead wires a ShareItemClickListener, and showSimpleDialog reports through the
 * FeedbackReporter held in bridgeService.
 */
package com.ss.android.application.article.share

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.google.gson.annotations.SerializedName
import com.ss.android.application.share.ShareActionHelper
import com.ss.android.application.share.ShareActionHelperFactory
import com.ss.android.application.app.util.PagePositionUtils
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.report.FeedbackReporter
import com.ss.android.application.report.ReporterProvider
import com.ss.android.application.services.share.IShareDialogService
import com.ss.android.application.provider.share.OneLinkSchemeProvider
import com.ss.android.application.ugc.share.ShareUgcChallengeInner
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.bridge.module.share.impl.ShareModuleImpl
import com.ss.android.buzz.bridge.ShareHelper
import com.ss.android.buzz.bridge.ShareModel
import com.ss.android.buzz.bridge.ShareResultListener
import com.ss.android.buzz.bridge.ShareSendStrategy
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.more.ProfileShareContent
import com.ss.android.buzz.share.base.BuzzShareBase
import com.ss.android.coremodel.CoreModelCallback
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.share.Sharable
import com.ss.android.detailaction.ShareChannel
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.utils.JsonUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import world.social.group.video.share.R

@ServiceBinding(value = ShareActionMenu::class)
public class ShareDispatcher : ShareActionMenu {
  /**
   * At most one share model is attached, in priority order topic, UGC challenge, football, topic
   * vote; for example, if both topicShareModel and footballShareModel are non-null, the article
   * gets TOPIC. If all four are null, the share fields stay as buildArticle left them.
   */
  override fun showActionsDialog(activity: Activity, shareSummary: Sharable, groupId: Long,
                                 itemId: Long, userRepin: Boolean, position: ActionPosition,
                                 actionControl: InteractionSwitches, eventParamHelper:
                                   EventParamHelper?, keepOpen: Boolean, songTitle: String?,
                                 songSinger: String?, songPosts: String?, songUrl: String?,
                                 challengeType: String?, topicShareModel: BuzzShareBase?,
                                 ugcChallengeShareModel: BuzzShareBase?, footballShareModel:
                                   BuzzShareBase?, topicVoteShareModel: BuzzShareBase?) {
    // Any other Activity type gets no dialog and no error.
    if (activity !is AbsActivity) {
      return
    }

    // The helper may be null; every later use is null-guarded, so a null helper means nothing is
    // shown.
    val shareActionHelper: ShareActionHelper? = ClassRegistry.require(ShareActionHelperFactory::class.java, 537, 2).createHelper(activity, eventParamHelper,
            200)
    if (shareActionHelper != null) {
      shareActionHelper.setKeepOpen(keepOpen)
    }
    if (eventParamHelper != null) {
      // A missing log_extra becomes an empty string; with a null eventParamHelper the helper's log
      // extra is not set at all.
      val originLogExtra = eventParamHelper.getString("log_extra", "")
      if (shareActionHelper != null) {
        shareActionHelper.setLogExtra(originLogExtra)
      }
    }
    val article = buildArticle(shareSummary, groupId, itemId, userRepin, actionControl)
    // Song data is applied only when title, posts and url are all non-empty, which also makes them
    // non-null for the assertions below; singer may stay null and a null challengeType becomes an
    // empty string.
    if (!TextUtils.isEmpty(songTitle) && !TextUtils.isEmpty(songPosts) && !TextUtils.isEmpty(songUrl)) {
      article.mWrapType = 4
      article.mShareUgcChallengeInner = ShareUgcChallengeInner(songUrl!!, songTitle!!, songSinger, songPosts!!, challengeType.orEmpty())
    }
    if (topicShareModel != null) {
      article.shareModel = topicShareModel
      article.shareType = ShareType.TOPIC
    } else if (ugcChallengeShareModel != null) {
      article.shareModel = ugcChallengeShareModel
      article.shareType = ShareType.UGC_CHALLENGE_SHARE
    } else if (footballShareModel != null) {
      article.shareModel = footballShareModel
      article.shareType = ShareType.FOOTBALL
    } else if (topicVoteShareModel != null) {
      article.shareModel = topicVoteShareModel
      article.shareType = ShareType.TOPIC_VOTE
    }
    shareActionHelper?.showShare(article, position)
  }
  override fun showTextDialog(activity: Activity, shareContent: String, shareLink: String,
                              shareImageUrl: String, position: ActionPosition, eventParamHelper: EventParamHelper?) {
    // The log extra for this dialog is the ShareModuleImpl class name, not a value taken
    // from the caller.
    val originLogExtra = ShareModuleImpl::class.java.name
    // This one helper instance is shared by the listener and the dialog service, so parameters the
    // listener puts later, such as share_type, land on the same object the dialog was opened with.
    val helper = EventParamHelper(null, originLogExtra)
    val shareModel = ShareModel()
    shareModel.link = shareLink
    shareModel.imageUrl = shareImageUrl
    shareModel.content = shareContent
    val listener = ShareItemClickListener(activity, shareModel, shareLink, shareContent,
            helper)

    ClassRegistry.require(IShareDialogService::class.java, 280, 2).showShareDialog(activity, listener, helper)
  }
  /**
   * Only SpipeItem items are reported, together with groupId; any other CoreModelCallback is
   * ignored.
   */
  override fun showSimpleDialog(groupId: Int, item: CoreModelCallback) {
    if (item is SpipeItem) {
      bridgeService.report(groupId, item)
    }
  }

  /**
   * Handles a channel tap in the text share dialog by copying to the clipboard or sending through
   * ShareSendStrategy, then logging a share_to_platform event.
   */
  class ShareItemClickListener(activity: Activity, shareModel: ShareModel,
                               shareLink: String, shareContent: String, eventParamHelper: EventParamHelper) : ActionDialog.OnItemClickListener<ActionItem, ShareDialogBase> {
    private val activity = activity
    private val shareModel = shareModel
    private val shareLink = shareLink
    private val shareContent = shareContent
    private val eventParamHelper = eventParamHelper
    override fun onItemClick(dialog: ShareDialogBase?, view: View, item: ActionItem) {
      if (shareModel != null) {
        // The work runs in a scope bound to the activity on the default pool, so the dismiss at
        // the end of onItemClick runs right away and does not wait for the share to finish.
        CoroutineScope(ContextScopes.forActivity(activity) + ThreadPools.defaultContext()).launch {
          // channel type 13 is handled here directly, without a share strategy
          if (item.channel.type == 13) {
            // The clipboard copy runs in its own IO scope, not tied to the activity, and the
            // return that follows skips share_type, sending and the analytics event for this
            // channel.
            CoroutineScope(ThreadPools.ioContext()).launch {
              ShareHelper.copyToClipboard(activity, shareLink, shareContent)
            }
            return@launch
          }
          // share_type is written to the shared helper before the strategy is built, so the send
          // sees it; repeated taps overwrite the same key.
          eventParamHelper.put("share_type", "contact")
          ShareSendStrategy(shareModel, activity, item.channel.type,
                  eventParamHelper,
                  ShareResultListener(activity, shareModel)).send().execute()
          // Sent only for non-clipboard channels, with the caller's enter_from, the fixed position
          // contacts_page and the tapped channel's platform.
          AsyncEventDispatcher.dispatch(ShareToPlatformEvent(eventParamHelper.getParam("enter_from"), "contacts_page", item.channel.platform))
        }
      }
      // The dialog can be null, so dismissal is skipped in that case.
      dialog?.dismiss()
    }
  }

  /**
   * position must be non-null, since the assertion throws otherwise. media_type and the two
   * media_category keys are copied from the author's extraInfo map as strings, each only when
   * present; viewer_from is always set to channel.
   */
  private fun addPositionParams(am: ArticleModel, position: ActionPosition?, eventParamHelper: EventParamHelper) {
    eventParamHelper.put("position", PagePositionUtils.getPositionName(position!!))
    val user = am.user
    if (user != null) {
      var extraInfo = user.extraInfo
      if (extraInfo != null) {
        var jsonObject = JsonUtils2.toMap(extraInfo)
        if (jsonObject != null) {
          jsonObject["media_type"]?.let {
            eventParamHelper.put("media_type", it.toString()) }
          jsonObject["media_category_1"]?.let {
            eventParamHelper.put("media_category_1", it.toString()) }
          jsonObject["media_category_2"]?.let {
            eventParamHelper.put("media_category_2", it.toString()) }
        }
      }
    }
    eventParamHelper.put("viewer_from", "channel")
  }
  /**
   * An ActivityInfo2 supplies its own article unchanged, so actionControl, userRepin and the ids
   * are not applied to it. Any other Sharable gets a new Article(groupId, itemId, 0) filled from
   * its share data.
   */
  private fun buildArticle(shareSummary: Sharable, groupId: Long, itemId: Long,
                           userRepin: Boolean, actionControl: InteractionSwitches): Article {
    if (shareSummary is ActivityInfo2) {
      return shareSummary.getArticle()
    }
    val article = Article(groupId, itemId, 0)
    // The assignments below run after applyShareInfo, so for these fields they take precedence
    // over whatever it set.
    article.applyShareInfo(shareSummary)
    article.mActionControl = actionControl
    article.mUserRepin = userRepin
    article.mShareCount = shareSummary.getShareCount()
    article.mMediaId = shareSummary.getMediaId()
    article.mImprId = shareSummary.getImprId()
    article.oneLinkScheme = shareSummary.getOneLinkScheme()
    return article
  }

  /**
   * This is the only feed variant with a non-null eventParamHelper, so log_extra is always copied;
   * it is also the only one that forwards the list index to showShare.
   */
  override fun showShareDialog(activity: Activity, iArticle: BuzzItem, channel: ShareChannel?,
                               index: Int, pagePosition: ActionPosition, eventParamHelper: EventParamHelper, keepOpen: Boolean) {
    if (activity is AbsActivity && iArticle is ArticleModel) {
      val articleModel = iArticle
      val shareActionHelper: ShareActionHelper? = ClassRegistry.require(ShareActionHelperFactory::class.java, 537, 2).createHelper(activity, eventParamHelper, 200)
      if (shareActionHelper != null) {
        shareActionHelper.setKeepOpen(keepOpen)
      }
      val originLogExtra = eventParamHelper.getString("log_extra", "")
      if (shareActionHelper != null) {
        shareActionHelper.setLogExtra(originLogExtra)
      }
      try {
        // isBuzz is true only when the page position equals BUZZ_POSITION, and it is passed into
        // the article conversion.
        val isBuzz = pagePosition == EventDefine.BUZZ_POSITION
        val article = BuzzItemHelper.toArticle(articleModel, AppContextHolder.getInstance().getApplication(), channel, isBuzz)
        article.shareModel = ArticleShareInfo(articleModel)
        article.shareType = ShareType.ARTICLE
        shareActionHelper?.showShare(article, pagePosition, index)
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }
  }


  /**
   * This matches showShareDialog except that the params are nullable and no index is used, and it
   * calls showShareWithSource with the original ArticleModel as the source.
   */
  override fun showShareDialogSimple(
    activity: Activity,
    iArticle: BuzzItem,
    channel: ShareChannel?,
    position: ActionPosition,
    eventParamHelper: EventParamHelper?,
    keepOpen: Boolean,
  ) {
    if (activity is AbsActivity && iArticle is ArticleModel) {
      val articleModel = iArticle
      val shareActionHelper: ShareActionHelper? = ClassRegistry.require(ShareActionHelperFactory::class.java, 537, 2)
        .createHelper(activity, eventParamHelper, 200)
      if (shareActionHelper != null) {
        shareActionHelper.setKeepOpen(keepOpen)
      }
      if (eventParamHelper != null) {
        val originLogExtra =
          eventParamHelper.getString("log_extra", "")
        if (shareActionHelper != null) {
          shareActionHelper.setLogExtra(originLogExtra)
        }
      }
      try {
        val isBuzz = position == EventDefine.BUZZ_POSITION
        val article = BuzzItemHelper.toArticle(
          articleModel,
          AppContextHolder.getInstance()
            .getApplication(),
          channel, isBuzz
        )
        article.shareType = ShareType.ARTICLE
        article.shareModel = ArticleShareInfo(articleModel)
        shareActionHelper?.showShareWithSource(
          article, position,
          articleModel
        )
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }
  }
  /**
   * It also sets the action bar position on the helper and writes position and media params into
   * eventParamHelper, the same object given to createHelper, before the article is converted.
   */
  override fun showShareDialogWithText(activity: Activity, iArticle: BuzzItem, channel: ShareChannel?,
                                       position: ActionPosition, actionbarPosition: String, eventParamHelper: EventParamHelper?, keepOpen: Boolean) {
    if (activity is AbsActivity && iArticle is ArticleModel) {
      val articleModel = iArticle
      val shareActionHelper: ShareActionHelper? = ClassRegistry.require(ShareActionHelperFactory::class.java, 537, 2).createHelper(activity, eventParamHelper, 200)
      if (shareActionHelper != null) {
        shareActionHelper.setKeepOpen(keepOpen)
      }
      if (shareActionHelper != null) {
        shareActionHelper.setActionBarPosition(actionbarPosition)
      }
      if (eventParamHelper != null) {
        val originLogExtra = eventParamHelper.getString("log_extra", "")
        if (shareActionHelper != null) {
          shareActionHelper.setLogExtra(originLogExtra)
        }
      }
      // addPositionParams runs only with a helper present, and then position must be non-null.
      if (eventParamHelper != null) {
        addPositionParams(articleModel, position, eventParamHelper)
      }
      try {
        val isBuzz = position == EventDefine.BUZZ_POSITION
        val article = BuzzItemHelper.toArticle(articleModel, AppContextHolder.getInstance().getApplication(), channel, isBuzz)
        article.shareModel = ArticleShareInfo(articleModel)
        article.shareType = ShareType.ARTICLE
        shareActionHelper?.showShareWithSource(article, position, articleModel)
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }
  }
  /**
   * The profile is shared as an Article whose group, item and media ids are all the user id, with
   * shareType PROFILE and a ProfileShareContent model; no keep-open flag is set here.
   */
  override fun showProfileDialog(activity: Activity, buzzProfile: BuzzProfile, shareText: String?,
                                 position: ActionPosition, eventParamHelper: EventParamHelper?) {
    if (activity !is AbsActivity) {
      return
    }
    val shareActionHelper: ShareActionHelper? = ClassRegistry.require(ShareActionHelperFactory::class.java, 537, 2).createHelper(activity, eventParamHelper, 203)
    if (eventParamHelper != null && shareActionHelper != null) {
      shareActionHelper.setLogExtra(eventParamHelper.getString("log_extra", ""))
    }
    // Any exception in this block is swallowed, including the one a null userId raises, so the
    // call then ends with no dialog and no log.
    try {
      val id = buzzProfile.userId!!
      val context = AppContextHolder.getInstance().getApplication()
      val article = Article(id, id, 0)
      val shareDesc = context.getString(R.string.b66)
      // The resource string is used as a format pattern filled with the profile name.
      val title = java.lang.String.format(shareDesc, buzzProfile.name)
      article.mShareUrl = buzzProfile.shareUrl
      article.mTitle = title
      article.mAuthorName = buzzProfile.name
      article.mAuthorAvatar = ImageInfo(buzzProfile.avatarUrl, null)
      // The local URI is set to the same remote avatar URL.
      article.mAuthorAvatar.mLocalUri = buzzProfile.avatarUrl
      article.mMediaId = id
      article.mSearchId = buzzProfile.searchId
      article.mWrapType = 1
      // For example, with followingsCount 12 and followersCount 340 this reads "12 <b5w text> ·
      // 340 <b5v text>".
      article.mAuthorBriefIntro = buzzProfile.followingsCount.toString() +
              " ${context.getString(R.string.b5w)} · ${buzzProfile.followersCount} " +
              context.getString(R.string.b5v)
      article.mContent = buzzProfile.description
      article.authorVerify = buzzProfile.verify
      article.oneLinkScheme =
              ClassRegistry.require(OneLinkSchemeProvider::class.java, 279, 2).build(id)
      article.shareModel = ProfileShareContent(buzzProfile)
      article.shareType = ShareType.PROFILE
      article.followCount = buzzProfile.followingsCount
      article.flowerCount = buzzProfile.followersCount
      article.backgroundUrl = buzzProfile.backgroundUrl
      article.pendantUrl = buzzProfile.avatarPendantUrl
      shareActionHelper?.showShare(article, position)
    } catch (e: Exception) {
    }
  }

  /**
   * Created once per ShareDispatcher from the application context; showSimpleDialog reports
   * through it.
   */
  val bridgeService: FeedbackReporter = ClassRegistry.require(ReporterProvider::class.java, 531, 2).create(AppContextHolder.getInstance().getApplication())

  /**
   * Serialized under the SerializedName keys; the defaults are empty strings, but callers may pass
   * null, as with a missing enter_from param.
   */
  class ShareToPlatformEvent(
    @SerializedName("enter_from")
    val enterFrom: String? = "",
    @SerializedName("position")
    val position: String? = "",
    @SerializedName("platform")
    val platform: String? = "") : AsyncEvent() {
    override fun getEventName(): String {
      return "share_to_platform_button_click"
    }
  }
}
