/*
 * Drives an article's interaction bar. The view reports taps through doAction, which may first
 * show a user-action guide and then calls performAction. There a community-status check runs, then
 * a per-type handler from InteractionHandlerRegistry, and the handler's callbacks redraw the bar
 * through mView.refreshActionView and dispatch actions locally and globally. Dialog, refresh and
 * count events arrive over EventBus and are filtered by group id, bar position and the enabled
 * flags before reusing the same handlers. Every path reads the shared mModel, mConfig, index and
 * mEventParamHelper, so a model must be bound before any tap or event; bindEvents subscribes and
 * enables the view, and reset unsubscribes.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.lifecycle.coroutineScope
import com.android.ss.fresco.FrescoCacheHelper
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.browser.event.ArticleBindEvent
import com.bytedance.i18n.business.guide.IUserGuideConfig
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService as IVideoDownloadService
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.CommonBubble as BubbleGuide
import com.bytedance.i18n.resource.guide.BubbleParams as BubbleGuideConfig
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions as GlobalActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.service.ActionServiceLocator
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.reportException
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.ArticleModel as BuzzArticle
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.account.AccountUtils as BuzzAccount
import com.ss.android.buzz.account.login.requireLogin
import com.ss.android.buzz.card.CommunityStatusChecker
import com.ss.android.buzz.comment.action.CommentInteractionAction
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.eventbus.BuzzActionEvent
import com.ss.android.buzz.eventbus.BuzzRefreshEvent
import com.ss.android.buzz.eventbus.CollectInActionDialogEvent
import com.ss.android.buzz.eventbus.FavorInActionDialogEvent
import com.ss.android.buzz.eventbus.RepostInActionDialogEvent
import com.ss.android.buzz.feed.framework.mode.state.FeedModeState
import com.ss.android.buzz.immersive.action.ImmersiveLikeAction
import com.ss.android.buzz.immersive.view.BuzzDarkFullscreenActionBarView
import com.ss.android.buzz.login.userguide.IUserActionGuideService
import com.ss.android.buzz.login.userguide.UserAction
import com.ss.android.buzz.section.action.ActionPerformedAction
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction as BuzzAction
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.action.CommentPanelAction
import com.ss.android.buzz.section.action.DigAction
import com.ss.android.buzz.section.action.DoubleClickDigAction
import com.ss.android.buzz.section.action.DownloadAction
import com.ss.android.buzz.section.action.RepostAction
import com.ss.android.buzz.section.action.SaveAction
import com.ss.android.buzz.section.action.ShareAction
import com.ss.android.buzz.section.action.VideoDownloadAction
import com.ss.android.buzz.section.interactionbar.handler.ActionTypeHelper
import com.ss.android.buzz.section.interactionbar.handler.InteractionCallback
import com.ss.android.buzz.section.interactionbar.handler.InteractionHandlerRegistry
import com.ss.android.buzz.section.interactionbar.handler.params.CommentParams
import com.ss.android.buzz.section.interactionbar.handler.params.DownloadParams
import com.ss.android.buzz.section.interactionbar.handler.params.LikeParams
import com.ss.android.buzz.section.interactionbar.handler.params.RepostParams
import com.ss.android.buzz.section.interactionbar.handler.params.RepostPopupPosition
import com.ss.android.buzz.section.interactionbar.handler.params.SaveParams
import com.ss.android.buzz.section.interactionbar.handler.params.ShareParams
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostMode
import com.ss.android.buzz.section.interactionbar.handler.save.SaveMode
import com.ss.android.buzz.section.interactionbar.helper.SavePermissionHelper
import com.ss.android.buzz.section.interactionbar.model.ArticleDownloadStatus
import com.ss.android.buzz.section.interactionbar.model.CommentResult
import com.ss.android.buzz.section.interactionbar.model.LikeResult
import com.ss.android.buzz.section.interactionbar.model.SaveResult
import com.ss.android.buzz.section.interactionbar.model.SaveResultAction
import com.ss.android.buzz.section.interactionbar.service.RepostInfoService
import com.ss.android.buzz.section.interactionbar.service.RepostServiceKey
import com.ss.android.buzz.settings.IDigGuideSettings
import com.ss.android.buzz.util.NewUserInteractionHelper
import com.ss.android.buzz.util.NewUserInteractionModel
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.util.extensions.showFullArticleDetailActivity
import com.ss.android.buzz.util.extensions.toPostCommentParams
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.video.getVideoInfo
import com.ss.android.detailaction.IDetailActionService
import com.ss.android.detailaction.ActionPosition as PagePosition
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils as ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R
import java.util.ArrayList

/**
 * Subclasses can override the enabled flags, index and actionBarHandler to change which dialog
 * events this bar accepts and how comment taps and count events are handled.
 */
open class ActionBarPresenter(
    private val mView: IBuzzActionBarContract.ActionBarView,
    mConfig: BuzzActionBarParams,
    val mEventParamHelper: EventParamHelper,
    val actionDispatcher: ActionDispatcher,
    private val sendActionDelegate: (ImmersiveLikeAction) -> Unit = {}
) : IActionBarPresenter {
    // Can be replaced only inside this class. Every params object passed to a handler carries it,
    // and its actionBarPosition decides which dialog events this bar answers.
    var mConfig: BuzzActionBarParams = mConfig
        private set
    val context: Context = mView.ctx
    // Must be set by bindActionData, bindData or bindActionDataWithExtras before any tap or
    // EventBus event arrives, because every handler and subscriber reads it.
    open lateinit var mModel: BuzzActionModel
    // Position of the shown image inside the article, passed on to save, share and download
    // params. Because reset sets it to -1, refreshDownloadState then checks no image.
    open var index: Int = 0
    // This flag, repostEnabled and commentEnabled are false here, so dialog events that ask for
    // these checks are ignored unless a subclass turns the flag on.
    open val saveEnabled: Boolean = false
    open val repostEnabled = false
    open var commentEnabled = false
    open val actionBarHandler: IActionBarHandler = ActionBarHandlerCallback()
    // Lookup key handed to ActionServiceLocator together with actionDispatcher to find the
    // RepostInfoService attached to that dispatcher. When none is found, the repost params carry
    // null repost info.
    private val actionService = RepostServiceKey()
    // Becomes true once bindActionData runs; before that, refreshDownloadState does nothing.
    private var bound: Boolean = false

    // Used only by onRefreshEvent, to send the action for a faved item.
    private val eventSender: IDetailActionService = ServiceManager.getService(IDetailActionService::class.java, 286, 2)

    private var liked = false

    // The view starts disabled until bindEvents enables it, and receives this presenter as its
    // back-reference.
    init {
        mView.setVEnabled(false)
        mView.presenter = this
    }

    override fun isInteractive(): Boolean {
        return liked
    }

    // Only the payload list keyed by BuzzActionModel's class is read, and each entry names one
    // part of the bar to redraw with animation. mModel is replaced only when that list has at
    // least one entry, and entries not matched below are ignored. Example: a list of PAYLOAD_LIKE
    // and PAYLOAD_COMMENT redraws the like view with diggCount and isDigged, and the comment view
    // with commentCount, unselected.
    override fun bindActionDataWithExtras(model: BuzzActionModel, payload: Map<Class<out Any>, List<Any>>) {
        payload.get(BuzzActionModel::class.java)?.forEach {
            this.mModel = model
            when (it) {
                BuzzActionModel.PAYLOAD_LIKE -> {
                    mView.refreshActionView(
                        IBuzzActionBarContract.ActionType.LIKE_VIEW,
                        model.diggCount,
                        model.isDigged,
                        model.actionStatus,
                        true,
                        model
                    )
                }
                BuzzActionModel.PAYLOAD_FAV -> {
                    // The fav redraw goes through ActionTypeHelper.runForFav, which decides
                    // whether it runs.
                    ActionTypeHelper.runForFav {
                        mView.refreshActionView(
                            IBuzzActionBarContract.ActionType.FAV_VIEW,
                            model.favCount,
                            model.isFaved,
                            model.actionStatus,
                            true,
                            model
                        )
                    }
                }
                BuzzActionModel.PAYLOAD_COMMENT -> {
                    mView.refreshActionView(
                        IBuzzActionBarContract.ActionType.COMMENT_VIEW,
                        model.commentCount,
                        false,
                        model.actionStatus,
                        true,
                        model
                    )
                }
                BuzzActionModel.PAYLOAD_SHARE -> {
                    mView.refreshActionView(
                        IBuzzActionBarContract.ActionType.SHARE_VIEW,
                        model.shareCount,
                        false,
                        model.actionStatus,
                        true,
                        model
                    )
                }
                BuzzActionModel.PAYLOAD_REPOST -> {
                    mView.refreshActionView(
                        IBuzzActionBarContract.ActionType.REPOST,
                        model.repostCount,
                        false,
                        model.actionStatus,
                        true,
                        model
                    )
                }
                BuzzActionModel.PAYLOAD_DOWNLOAD -> {
                    // Download has no count, so 0 is passed and isDownloaded serves as the
                    // selected state.
                    mView.refreshActionView(
                        IBuzzActionBarContract.ActionType.DOWNLOAD,
                        0,
                        model.isDownloaded,
                        model.actionStatus,
                        true,
                        model
                    )
                }
            }
        }
    }

    // Only FAV_VIEW maps to a user action (DOWNLOAD), so only it can take the guide path, and the
    // guide service decides whether a guide is needed. The guide path is taken when guides are
    // enabled, the guide is needed and the tap is not a double-click like. showGuide then gets
    // performAction as its continuation, and if the top activity is not an AppCompatActivity
    // nothing runs. Every other case calls performAction directly.
    override fun doAction(actionType: IBuzzActionBarContract.ActionType, pagePosition: PagePosition?, isPassive: Boolean?, isDoubleClickDig: Boolean, multiLikeResourceType: Int?) {
        val userActionType = ActionTypeHelper.convert(actionType)
        val guideDisabled = ServiceManager.getService(IUserGuideConfig::class.java, 299, 1).isGuideDisabled()
        if (!guideDisabled && needsLogin(actionType) && !isDoubleClickDig) {
            getUserAction(actionType)?.let {
                (ActivityStack.getTopActivity() as? AppCompatActivity)?.let { activity ->
                    ServiceManager.getService(IUserActionGuideService::class.java, 314, 2).showGuide(activity, it) { performAction(userActionType, pagePosition, isPassive, isDoubleClickDig, multiLikeResourceType) }
                }
            }
        } else {
            performAction(userActionType, pagePosition, isPassive, isDoubleClickDig, multiLikeResourceType)
        }
    }

    // An explicit multiLikeResourceType wins. When none is given and the item is already liked,
    // the article's multiDiggType is kept, so the existing like type survives. The first callback
    // handles the bar and the second sends the immersive like state to actionDispatcher. With no
    // LIKE_VIEW handler registered, the result is true.
    private fun handleLike(ctx: Context, isDoubleClickDig: Boolean, multiLikeResourceType: Int?): Boolean {
        mModel.multiLikeResourceType = multiLikeResourceType
        if (mModel.multiLikeResourceType == null && mModel.isDigged) {
            mModel.multiLikeResourceType = mModel.article?.diggInfo?.multiDiggType
        }
        return InteractionHandlerRegistry.getHandler(IBuzzActionBarContract.ActionType.LIKE_VIEW)?.doInteractiveAction(mEventParamHelper, LikeParams(mModel, mConfig, isDoubleClickDig, actionDispatcher), ctx, object : InteractionCallback<LikeResult> {
            override fun onResult(status: LikeResult, model: BuzzActionModel) {
                // Shows the one-time like tip on feed cards the first time the user likes something
                if (ServiceManager.getService(IDigGuideSettings::class.java, 224, 2).getFirstDigGuideType() == 1
                    && SettingsManager.obtain(IFeedLocalSettings::class).firstClickDig
                    && model.isDigged && mConfig.actionBarPosition == BuzzActionBarPosition.FEED_CARD_ACTION_BAR
                ) {
                    // When the like view is missing no tip is shown, yet the flag below is still
                    // cleared, so the tip is tried only on the first qualifying like.
                    val digView = mView.getDigView()
                    if (digView != null) {
                        val profileFirstClickDigTipGuide = BubbleGuide(
                            ctx,
                            digView,
                            "first_like",
                            BubbleGuideConfig(
                                touchable = CommonBubbleTouchable.ENABLE,
                                text = ctx.getString(R.string.o8),
                                arrowDirection = ArrowDirection.DOWN
                            ),
                            listOf("ProfileFragment", "PopularFeedFragment", "FollowFeedFragment", "StubFeedFragment", "ConfigurableFeedFragment"),
                            364,
                            DigTipConfig()
                        )
                        // findFragment throws IllegalStateException when digView is not inside a
                        // fragment; that case is reported and no tip appears. The coroutine runs
                        // in the fragment view's lifecycle scope, so destroying the view cancels
                        // it before the delayed hide.
                        try {
                            digView.findFragment<Fragment>().viewLifecycleOwner.lifecycle.coroutineScope.launch {
                                profileFirstClickDigTipGuide.show()
                                // The tip stays shown for 3.5 seconds before tryHide runs.
                                delay(3500L)
                                profileFirstClickDigTipGuide.tryHide()
                            }
                        } catch (e: IllegalStateException) {
                            CoreUtils.monitor.reportException(e)
                        }
                    }
                    SettingsManager.obtain(IFeedLocalSettings::class).firstClickDig = false
                }
                // While FeedModeState is active, the bar is not redrawn and no
                // CommentInteractionAction is sent. Otherwise both use the updated mModel and its
                // like count.
                if (!FeedModeState.isActive()) {
                    mView.refreshActionView(IBuzzActionBarContract.ActionType.LIKE_VIEW, mModel.diggCount, mModel.isDigged, mModel.actionStatus, true, mModel, isDoubleClickDig, multiLikeResourceType)
                    GlobalActionDispatcher.dispatch(CommentInteractionAction(mModel.groupId, "like", mModel.diggCount))
                }
            }

        }, object : InteractionCallback<LikeResult> {
            override fun onResult(status: LikeResult, model: BuzzActionModel) {
                actionDispatcher.dispatch(ImmersiveLikeAction(model.likeState))
            }

        }) ?: true
    }

    // The save handler's callback picks the follow-up. A video save click starts a video download,
    // SET_SAVED marks the save button (only on theme 1 views), and USER_ACTION redraws the fav
    // button from the model's isFaved with animation; other result actions do nothing. Returns
    // true when no FAV_VIEW handler is registered.
    private fun handleFav(ctx: Context, params: SaveParams): Boolean {
        return InteractionHandlerRegistry.getHandler(IBuzzActionBarContract.ActionType.FAV_VIEW)?.doInteractiveAction(mEventParamHelper, params, ctx, object : InteractionCallback<SaveResult> {
            override fun onResult(status: SaveResult, model: BuzzActionModel) {
                when (status.resultAction) {
                    SaveResultAction.VIDEO_SAVE_CLICK -> {
                        triggerDownloadAction()
                    }
                    SaveResultAction.SET_SAVED -> {
                        setSaveButtonType(true)
                    }
                    SaveResultAction.USER_ACTION -> {
                        setFavButtonState(model.isFaved, true)
                    }
                    else -> {
                    }
                }
            }
        }) ?: true
    }

    // Repost info is looked up on each call, and a missing service yields null info. A missing
    // REPOST handler yields true.
    private fun handleRepost(ctx: Context, repostDialogPopupPosition: RepostPopupPosition?, repostMode: RepostMode): Boolean {
        return InteractionHandlerRegistry.getHandler(IBuzzActionBarContract.ActionType.REPOST)?.doInteractiveAction(
            mEventParamHelper,
            RepostParams(mModel, mConfig, repostDialogPopupPosition, repostMode, (ActionServiceLocator.findService(actionService, actionDispatcher) as RepostInfoService?)?.getRepostInfo()),
            ctx,
            dispatcher = actionDispatcher
        ) ?: true
    }

    override fun updateActionState(actionType: IBuzzActionBarContract.ActionType, selected: Boolean, count: Long) {
        mView.updateActionState(actionType, selected, count)
    }

    // enabled goes to the view as given. An invisible bar is set to GONE, so it also gives up its
    // layout space.
    override fun setActionEnabled(visible: Boolean, enabled: Boolean) {
        mView.setVEnabled(enabled)
        (if (visible) View.VISIBLE else View.GONE).let { mView.setVVisibility(it) }
    }

    // Unregisters from EventBus so dialog and refresh events no longer reach this bar. Index -1
    // makes refreshDownloadState skip image checks until index is set again.
    override fun reset() {
        index = -1
        EventBus.getDefault().unregister(this)
    }

    override fun bindEvents() {
        mView.setVEnabled(true)

        // EventBus throws when the same subscriber registers twice, so repeated binds check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // Does nothing when the item is already faved. The source position is the detail bar when
    // saveEnabled is on, and the feed bar otherwise.
    private fun triggerDownloadAction() {
        if (!mModel.isFaved) {
            val source = if (saveEnabled) {
                VideoCoreModel.Position.BuzzDetailActionBar
            } else {
                VideoCoreModel.Position.BuzzFeedActionBar
            }

            actionDispatcher.dispatch(VideoDownloadAction(source))
        }
    }

    open fun refreshDownloadState() {
        // Only bound bars with theme 1 track download state; other bars keep their save button
        // untouched.
        if (!bound || mView.getTheme() != 1) {
            return
        }

        var hasDownloaded = false

        // contentType 1 takes the video path, where the item counts as downloaded only at
        // FULL_DOWNLOAD status; any other status leaves it false.
        if (mModel.contentType == 1) {
            val downloadUtils = ServiceManager.getService(IVideoDownloadService::class.java, 541, 2).getVideoDownloadUtils()
            hasDownloaded = downloadUtils.getFileDownloadStatus(mModel.article?.getVideoInfo()) == IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD
        } else {
            // For images, only the one at index is checked, so each list holds at most one entry.
            // A GIF is looked up in the Fresco cache by its uri plus ".gif", and any other image
            // by its first url. Example: index 2 with three images checks the third image, while
            // index -1 or 5 checks none and the button ends unselected.
            val imageUrls = ArrayList<String>()
            val images = ArrayList<BzImage>()
            val bzImagesSize = mModel.article?.imageList?.size ?: 0
            if (index >= 0 && bzImagesSize > index) {
                mModel.article?.imageList?.get(index)?.let { image ->
                    if (image.isGif) {
                        images.add(image)
                    } else {
                        image.urlList?.get(0)?.url?.let(imageUrls::add)
                    }
                }
            }

            imageUrls.forEach {
                if (FrescoCacheHelper.isCached(it)) {
                    hasDownloaded = true
                    return@forEach
                }
            }
            if (!hasDownloaded) {
                images.forEach {
                    if (FrescoCacheHelper.isCached(it.uri + ".gif")) {
                        hasDownloaded = true
                        return@forEach
                    }

                }
            }
        }
        // The result sets the save button without animation, and setSaveButtonType checks for
        // theme 1 again.
        setSaveButtonType(hasDownloaded)
    }

    // Only the fav button maps to a guided user action; all other types return null and never take
    // the guide path.
    private fun getUserAction(actionType: IBuzzActionBarContract.ActionType): UserAction? {
        return when (actionType) {
            IBuzzActionBarContract.ActionType.FAV_VIEW -> UserAction.DOWNLOAD
            else -> null
        }
    }

    // True only when the type maps to a user action and the guide service says that action needs a
    // guide.
    private fun needsLogin(actionType: IBuzzActionBarContract.ActionType): Boolean {
        return getUserAction(actionType)?.let {
            ServiceManager.getService(IUserActionGuideService::class.java, 314, 2).needsGuide(it)
        } ?: false
    }

    // EventBus delivers to every registered bar, so the group id filter keeps events for other
    // items out. Delivery happens on the main thread, so the view may be touched here.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzActionEvent) {
        if (event.groupId != mModel.groupId) {
            return
        }
        actionBarHandler.handleActionEvent(event)
    }

    // The comment handler's callback asks actionBarHandler to open the comment detail. With the
    // default handler, which always returns true, CommentPanelAction(false, groupId) follows.
    // Returns true when no handler exists.
    private fun handleComment(ctx: Context): Boolean {
        return InteractionHandlerRegistry.getHandler(IBuzzActionBarContract.ActionType.COMMENT_VIEW)?.doInteractiveAction(mEventParamHelper, CommentParams(mModel, mConfig), ctx, object : InteractionCallback<CommentResult> {
            override fun onResult(status: CommentResult, model: BuzzActionModel) {
                if (actionBarHandler.openCommentDetail(mModel.article)) {
                    actionDispatcher.dispatch(CommentPanelAction(false, mModel.groupId))
                }
            }
        })
            ?: true
    }

    // Acts only for the bound item and only when it is faved. It then sends action code 5, with
    // post-comment params built from mModel, through the detail-action service.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: BuzzRefreshEvent?) {
        if (event == null) {
            return
        }

        if (event.groupId != mModel.groupId) {
            return
        }

        if (!mModel.isFaved) {
            return
        }

        eventSender.sendAction(5, mModel.toPostCommentParams())
    }

    /** Takes the model as the bar's own; a subclass shows it again. */
    open fun bindData(data: BuzzActionModel) {
        mModel = data
    }

    // Order matters here. bound is set first so that refreshDownloadState can run, event params
    // are filled before the view binds, and mModel is stored before refreshDownloadState reads it.
    // An ArticleBindEvent carrying the article is then posted for other subscribers.
    override fun bindActionData(model: BuzzActionModel) {
        bound = true

        setCommentEnabled(model)
        mView.bindActionData(model)
        mModel = model
        refreshDownloadState()
        EventBus.getDefault().post(ArticleBindEvent(model.article))
    }

    // Gates run in order: same group first, then each flag the event asks to check. Login is
    // required under the "only_save" source only when context is a FragmentActivity. After login,
    // the save runs in ONLY_SAVE mode against the top activity at that moment, falling back to
    // context.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectInActionDialogEvent(event: CollectInActionDialogEvent) {
        if (event.groupId != mModel.groupId) {
            return
        }

        if (event.checkSaveEnabled && !saveEnabled) {
            return
        }

        if (event.checkRepostEnabled && !repostEnabled) {
            return
        }

        if (event.checkCommentEnabled && !commentEnabled) {
            return
        }

        (context as? FragmentActivity)?.let { activity ->
            BuzzAccount.requireLogin(activity, "only_save") {
                handleFav((ActivityStack.getTopActivity() ?: context), SaveParams(mModel, mConfig, SaveMode.ONLY_SAVE, false, saveEnabled, index, false))
            }
        }
    }

    // Fills mEventParamHelper with ban flags (1 when banned, 0 when enabled), log fields and the
    // relation label for later event reports. follow_group_type is written only when the article
    // has a topic.
    private fun setCommentEnabled(model: BuzzActionModel) {
        val status = model.actionStatus
        mEventParamHelper.put("is_favorite_banned", if (status.isFavoriteEnabled) 0 else 1)
        mEventParamHelper.put("is_share_banned", if (status.isShareEnabled) 0 else 1)
        mEventParamHelper.put("is_comment_banned", if (status.isCommentEnabled) 0 else 1)
        mEventParamHelper.put("log_extra", model.article?.logExtra)
        mEventParamHelper.put("log_pb", model.article?.logPb)
        mEventParamHelper.put("group_relation_label", RelationshipViewUtils.getRelationLabel(model.article?.relationInfo?.relationType))
        if (model.article?.topic != null) {
            mEventParamHelper.put("follow_group_type", "joined_topic")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavorInActionDialogEvent(event: FavorInActionDialogEvent) {
        if (event.groupId != mModel.groupId) {
            return
        }

        // Also matches the bar position, so of two bars showing the same item, only the one at the
        // event's position answers.
        if (event.position != mConfig.actionBarPosition.position) {
            return
        }

        if (event.checkSaveEnabled && !saveEnabled) {
            return
        }

        if (event.checkRepostEnabled && !repostEnabled) {
            return
        }

        var singleImageFavourite = false

        // Single-image saves are only handled by the photo viewer bar, the rest only by the other bars
        if (event.isSingleImage && mConfig.actionBarPosition == BuzzActionBarPosition.PHOTO_VIEWER) {
            singleImageFavourite = true
        } else if (event.isSingleImage || mConfig.actionBarPosition == BuzzActionBarPosition.PHOTO_VIEWER) {
            return
        }
        // Runs in SAVE_AND_DOWNLOAD mode with no passive flag and with the event's saveExtra, on
        // the top activity or else on this bar's context.
        handleFav(ActivityStack.getTopActivity() ?: context, SaveParams(mModel, mConfig, SaveMode.SAVE_AND_DOWNLOAD, null, saveEnabled, index, false, singleImageFavourite, event.saveExtra))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRepostInActionDialogEvent(event: RepostInActionDialogEvent) {
        if (event.groupId != mModel.groupId) {
            return
        }

        if (event.position != mConfig.actionBarPosition.position) {
            return
        }

        if (event.checkSaveEnabled && !saveEnabled) {
            return
        }

        if (event.checkRepostEnabled && !repostEnabled) {
            return
        }

        // Only a presenter whose view is itself a View can take the event.
        val cv = mView as? View ?: return

        // Only a visible bar (or the fullscreen one) handles the event
        if (cv !is BuzzDarkFullscreenActionBarView) {
            if (cv.visibility != View.VISIBLE || cv.parent == null || !cv.isShown) {
                return
            }
        }

        // The first visible bar marks the event handled, so other bars bound to the same item and
        // position skip it.
        if (event.isHandled) {
            return
        }

        event.markHandled()

        ActivityStack.getTopActivity()?.let {
            // With no top activity, the event is still marked handled but no repost starts. Fast
            // repost events use FAST_REPOST and all others use REPOST_WITH_COMMENT; no popup
            // position is passed.
            handleRepost(it, null, repostMode = if (event.isFastRepost) {
                RepostMode.FAST_REPOST
            } else {
                RepostMode.REPOST_WITH_COMMENT
            })
        }
    }

    // Returns true when no SHARE_VIEW handler exists. The animation-state param is put after the
    // handler has run, and only for AbsBuzzActionBarView views.
    private fun handleShare(ctx: Context): Boolean {
        val handled = InteractionHandlerRegistry.getHandler(IBuzzActionBarContract.ActionType.SHARE_VIEW)?.doInteractiveAction(mEventParamHelper, ShareParams(mModel, mConfig, index), ctx)
            ?: true
        val actionBarView = mView as? AbsBuzzActionBarView
        if (actionBarView != null) {
            mEventParamHelper.put("in_animation_state", actionBarView.isInAnimationState())
        }
        return handled
    }

    // isInitiative is used as the fav button's selected state, shown with the model's current
    // count.
    private fun setFavButtonState(isInitiative: Boolean, animate: Boolean) {
        mView.refreshActionView(
            IBuzzActionBarContract.ActionType.FAV_VIEW, mModel.favCount, isInitiative, mModel.actionStatus,
            animate, mModel
        )
    }

    // Only DOWNLOADING_WITH_ANIM changes the bar: the download button is shown selected and
    // animated, using a copy of the model. All other statuses leave it as it is. The block runs
    // through ActionTypeHelper.runForDownload.
    private fun handleDownloadStatus(status: ArticleDownloadStatus, model: BuzzActionModel) {
        ActionTypeHelper.runForDownload {
            when (status) {
                ArticleDownloadStatus.DOWNLOADING_WITH_ANIM -> {
                    val actionModel = model.copyModel()
                    mView.refreshActionView(
                        IBuzzActionBarContract.ActionType.DOWNLOAD,
                        0,
                        true,
                        actionModel.actionStatus,
                        true,
                        actionModel,
                        false
                    )
                }
                else -> {
                }
            }
        }
    }

    // With the default oldPosition, the current download_position is written back unchanged; a
    // caller can pass another value to replace it. The download handler gets the resumed activity
    // when there is one, else this bar's context, and reports to DownloadResultCallback.
    private fun doDownLoad(isSaveNoWater: Boolean = false, oldPosition: String? = mEventParamHelper.getString("download_position")) {
        mEventParamHelper.put("download_position", oldPosition)
        val ctx = (ActivityStack.getResumedActivity() ?: context)
        InteractionHandlerRegistry.getHandler(IBuzzActionBarContract.ActionType.DOWNLOAD)?.doInteractiveAction(
            mEventParamHelper, DownloadParams(isSaveNoWater, index, mModel, mConfig), ctx,
            DownloadResultCallback()
        )
    }

    // Acts on theme 1 views only; other views ignore save button updates. animate defaults to
    // false.
    private fun setSaveButtonType(isInitiative: Boolean, animate: Boolean = false) {
        if (mView.getTheme() != 1) return
        this.setFavButtonState(isInitiative, animate)
    }

    // The community check runs only when the top activity is a FragmentActivity; otherwise every
    // type goes straight to its handler. FAV_VIEW uses the download stage unless ActionTypeHelper
    // skips it, and types without a stage are not checked. A failed check drops the tap.
    private fun performAction(actionType: IBuzzActionBarContract.ActionType, pagePosition: PagePosition?, isPassive: Boolean?, isDoubleClickDig: Boolean, multiLikeResourceType: Int?) {
        // Community status restrictions may block the action
        if (ActivityStack.getTopActivity() is FragmentActivity) {
            val needCheck = when (actionType) {
                IBuzzActionBarContract.ActionType.LIKE_VIEW -> Stage.STAGE_LIKE
                IBuzzActionBarContract.ActionType.SHARE_VIEW -> Stage.STAGE_SHARE
                IBuzzActionBarContract.ActionType.REPOST -> Stage.STAGE_REPOST
                IBuzzActionBarContract.ActionType.DOWNLOAD -> Stage.STAGE_DOWNLOAD
                IBuzzActionBarContract.ActionType.FAV_VIEW -> {
                    if (ActionTypeHelper.isFavStageSkipped()) {
                        null
                    } else {
                        Stage.STAGE_DOWNLOAD
                    }
                }
                else -> {
                    null
                }
            }
            if (needCheck != null && !CommunityStatusChecker.check(needCheck)) {
                return
            }
        }
        // checkResult starts true, so a type without a handler branch still passes the final
        // check.
        var checkResult = true
        var buzzAction: BuzzAction? = null
        when (actionType) {
            IBuzzActionBarContract.ActionType.LIKE_VIEW -> {
                checkResult = handleLike(this.context, isDoubleClickDig, multiLikeResourceType)
                buzzAction = if (isDoubleClickDig) {
                    DoubleClickDigAction()
                } else {
                    DigAction()
                }
                // ActionPerformedAction goes out globally for every like, whatever the handler
                // returned.
                GlobalActionDispatcher.dispatch(ActionPerformedAction(buzzAction))
            }
            IBuzzActionBarContract.ActionType.FAV_VIEW -> {
                (this.context as? FragmentActivity)?.also {
                    SavePermissionHelper.checkAndRun(it) {
                        checkResult = handleFav(this.context, SaveParams(mModel, mConfig, SaveMode.SAVE_AND_DOWNLOAD, isPassive, saveEnabled, index, true))
                        buzzAction = SaveAction()
                        buzzAction?.let { action ->
                            GlobalActionDispatcher.dispatch(ActionPerformedAction(action))
                            actionDispatcher.dispatch(action)
                        }
                    }
                } ?: run {
                    CoreUtils.monitor.reportError(context.toString() + " cannot be cast to FragmentActivity,class: " + context.javaClass.name)
                }
            }
            IBuzzActionBarContract.ActionType.DOWNLOAD -> {
                // When downloads are disabled for the item, a toast is shown and the method stops
                // before any state or timestamp is recorded.
                if (!mModel.actionStatus.isDownloadEnabled) {
                    ToastHelper.show(R.string.o6, 0)
                    return
                }
                // The item and the current time are stored under "new_user_download_key" before
                // the permission check, so they are saved whether or not the callback runs.
                NewUserInteractionHelper.save(
                    NewUserInteractionModel(mModel.groupId, System.currentTimeMillis()),
                    "new_user_download_key"
                )
                (this.context as? FragmentActivity)?.also {
                    SavePermissionHelper.checkAndRun(it) {
                        // The save button is marked before the download starts, and only on theme
                        // 1 views.
                        setSaveButtonType(true)
                        buzzAction = DownloadAction()
                        doDownLoad()
                        buzzAction?.let { action ->
                            GlobalActionDispatcher.dispatch(ActionPerformedAction(action))
                            actionDispatcher.dispatch(action)
                        }
                    }
                } ?: run {
                    CoreUtils.monitor.reportError(context.toString() + " cannot be cast to FragmentActivity,class: " + context.javaClass.name)
                }
            }
            IBuzzActionBarContract.ActionType.COMMENT_VIEW -> {
                checkResult = handleComment(this.context)
                buzzAction = CommentAction()
            }
            IBuzzActionBarContract.ActionType.SHARE_VIEW -> {
                checkResult = handleShare(this.context)
                buzzAction = ShareAction()
            }
            IBuzzActionBarContract.ActionType.REPOST -> {
                val repostView = this.mView.getRepostView()
                val rect = if (repostView != null) {
                    val location = IntArray(2)
                    repostView.getLocationOnScreen(location)
                    // The popup is anchored at the repost view's screen position and size; with no
                    // repost view, the handler gets null.
                    RepostPopupPosition(location, repostView.width, repostView.height)
                } else {
                    null
                }
                checkResult = handleRepost(this.context, rect, repostMode = RepostMode.REPOST_WITH_OPTIONS_DIALOG)
                buzzAction = RepostAction()
            }
            else -> {
            }
        }
        // FAV_VIEW and DOWNLOAD are left out because they dispatch inside their permission
        // callbacks. Like, comment, share and repost reach actionDispatcher only when their
        // handler returned true.
        if (checkResult && actionType != IBuzzActionBarContract.ActionType.FAV_VIEW && actionType != IBuzzActionBarContract.ActionType.DOWNLOAD) {
            buzzAction?.let {
                actionDispatcher.dispatch(it)
            }
        }
    }

    // Empty hook here; subclasses may override it.
    open fun onDataChanged(data: BuzzActionModel) {
    }

    // Default handler for comment taps and count events, used unless a subclass supplies another.
    private inner class ActionBarHandlerCallback : IActionBarHandler {

        /**
         * Opens the full detail page for mModel and ignores the article argument. With no comments
         * (count 0 or less) it asks for the input box; otherwise it jumps to the comment section.
         * Always returns true.
         */
        override fun openCommentDetail(article: BuzzArticle?): Boolean {
            mModel.showFullArticleDetailActivity(context, mEventParamHelper, mConfig.detailSource) {
                if (mModel.commentCount <= 0) {
                    withParam("open_input", true)
                } else {
                    withParam("section", "comment")
                }
            }
            return true
        }

        /**
         * Comment counts redraw with animation and repost counts without; other event kinds are
         * ignored. The view gets the event's count, not the model's.
         */
        override fun handleActionEvent(event: BuzzActionEvent) {
            if (event is BuzzActionEvent.CommentEvent) {
                mView.refreshActionView(IBuzzActionBarContract.ActionType.COMMENT_VIEW, event.count, false, mModel.actionStatus, true, mModel)
            } else if (event is BuzzActionEvent.RepostEvent) {
                mView.refreshActionView(IBuzzActionBarContract.ActionType.REPOST, event.count, false, mModel.actionStatus, false, mModel)
            }
        }
    }

    // Success marks both the model and its article as downloaded and posts a DownloadEvent. Zip is
    // off while FeedModeState is active and otherwise follows mConfig. For every result, whatever
    // the status, the view update runs on the UI context through a new CoroutineScope.
    private inner class DownloadResultCallback : InteractionCallback<ArticleDownloadStatus> {
        override fun onResult(status: ArticleDownloadStatus, model: BuzzActionModel) {
            if (status == ArticleDownloadStatus.SUCCESS) {
                mModel.isDownloaded = true
                mModel.article?.isDownloaded = true
                val enableZip = if (FeedModeState.isActive()) false else mConfig.isDownloadZipEnabled
                EventBus.getDefault().post(BuzzActionEvent.DownloadEvent(mModel.groupId, mModel.itemId, mModel.isDownloaded, enableZip))
            }
            CoroutineScope(ThreadPools.uiContext()).launch {
                handleDownloadStatus(status, model)
            }
        }
    }

    // Layer settings for the first-like tip: it ignores the layer limit, has priority 1 and is not
    // managed.
    private class DigTipConfig : LayerConfig {
        override val ignoreLimit: Boolean = true
        override val priority: Int = 1
        override val isManaged: Boolean = false
    }
}
