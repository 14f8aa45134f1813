/*
 * Drives one download/save button in an interaction bar. It binds a BuzzActionModel to a
 * DownloadView through transformToDownloadActionModel and ActionStateMapper, and turns taps into
 * save or download actions. It also reacts to bus events about the same item. A tap flows from the
 * debounced listener to onActionClick, which may first show the user guide, and then to
 * performAction. performAction checks the community stage and the save permission before it calls
 * handlers from ActionHandlerFactory and dispatches a BuzzAction. Handler callbacks feed back into
 * bindView. For that reason, model must be set by bindModel before any click, payload callback or
 * event reads it.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.downloadsection

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.eventbus.BuzzActionEvent.DownloadEvent as StatusEvent
import com.ss.android.buzz.eventbus.CollectInActionDialogEvent as DownloadEvent
import com.ss.android.buzz.eventbus.FavorInActionDialogEvent as ItemEvent
import com.ss.android.buzz.login.userguide.UserAction
import com.ss.android.buzz.login.userguide.UserGuideController
import com.ss.android.buzz.section.action.BuzzAction
import com.ss.android.buzz.section.action.DownloadAction
import com.ss.android.buzz.section.action.SaveAction as FavoriteAction
import com.ss.android.buzz.section.action.VideoDownloadAction as VideoSaveAction
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.handler.ActionCallback
import com.ss.android.buzz.section.interactionbar.handler.ActionHandlerFactory
import com.ss.android.buzz.section.interactionbar.handler.DownloadFeatureGate
import com.ss.android.buzz.section.interactionbar.handler.params.DownloadParams
import com.ss.android.buzz.section.interactionbar.handler.params.SaveActionParams
import com.ss.android.buzz.section.interactionbar.handler.save.SaveMode
import com.ss.android.buzz.section.interactionbar.model.ArticleDownloadStatus
import com.ss.android.buzz.section.interactionbar.model.SaveResultAction
import com.ss.android.buzz.section.interactionbar.refactor.view.ActionStateMapper
import com.ss.android.buzz.section.interactionbar.refactor.view.downloadview.DownloadInteractionBarView
import com.ss.android.buzz.section.interactionbar.refactor.view.downloadview.DownloadView
import com.ss.android.buzz.section.interactionbar.refactor.view.downloadview.transformToDownloadActionModel
import com.ss.android.buzz.util.NewUserInteractionModel
import com.ss.android.buzz.util.NewUserManager
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.buzz.section.interactionbar.helper.SavePermissionHelper
import com.ss.android.buzz.feed.framework.mode.state.FeedModeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.ss.android.buzz.section.interactionbar.model.SaveResultHolder
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

/**
 * One instance serves one DownloadView. The config and eventParamHelper passed in here are read by
 * every handler call and event filter below.
 */
class DownloadActionPresenter(
    view: DownloadView,
    val config: BuzzActionBarParams,
    private val eventParamHelper: EventParamHelper,
    val actionDispatcher: ActionDispatcher
) {

    private val downloadView = view
    private val context: Context = view.context
    /**
     * Turns the mapped DownloadInteractionBarView into the state that updateViewByState draws,
     * once per bind.
     */
    private val downloadViewHelper = ActionStateMapper()
    /**
     * Assigned by bindModel and onModelPayload, and read by clicks, events and callbacks. Reading
     * it before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var model: BuzzActionModel
        private set
    /**
     * Passed unchanged into every SaveActionParams and DownloadParams built here.
     */
    var position: Int = 0
        private set

    /**
     * Statistics go into eventParamHelper first, so the ban flag and relation label are present
     * before any handler reads them. bindView renders only from its argument, so assigning the
     * field afterwards does not change the first render.
     */
    fun bindModel(model: BuzzActionModel) {
        reportStatistics(model)
        bindView(model.transformToDownloadActionModel())
        this.model = model
    }

    /**
     * Only entries keyed by BuzzActionModel::class.java are handled, and a missing key does
     * nothing. Each payload value reassigns model. A download payload always redraws, while a
     * favorite payload redraws only when the collect split gate allows it. Other values just
     * update the field.
     */
    fun onModelPayload(model: BuzzActionModel, payload: Map<Class<out Any>, List<Any>>) {
        payload[BuzzActionModel::class.java]?.let {
            it.forEach { actionPayload ->
                this.model = model
                when (actionPayload) {
                    BuzzActionModel.downloadPayload -> {
                        bindView(model.transformToDownloadActionModel(changeDrawableOnClick = true))
                    }
                    BuzzActionModel.favoritePayload -> {
                        DownloadFeatureGate.runIfCollectSplitDisabled {
                            bindView(model.transformToDownloadActionModel(changeDrawableOnClick = true))
                        }
                    }
                }
            }
        }
    }

    // Logged-out users may see the user guide first; the action runs once it is done.
    fun onActionClick(actionType: IBuzzActionBarContract.ActionType) {
        // The gate may map the tapped type to another type. The guide check below still uses the
        // original type, and performAction receives the resolved one.
        val resolvedActionType = DownloadFeatureGate.resolveActionType(actionType)
        // The guide applies only when the user is logged out and the type maps to a UserAction
        // that the controller says should be shown. Only FAV_VIEW maps to one.
        if (!ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin && actionType.needsUserGuide) {
            val userAction = actionType.toUserAction()
            userAction?.let {
                val topActivity = ActivityStack.getTopActivity()
                // If the top activity is not an AppCompatActivity, the tap ends here and no action
                // runs.
                if (topActivity is AppCompatActivity) {
                    ClassRegistry.getService(UserGuideController::class.java, 314, 2).showUserGuide(
                        topActivity,
                        userAction,
                    ) {
                        // Runs as the guide's completion block, so the action happens after the
                        // guide rather than alongside it.
                        performAction(resolvedActionType)
                    }
                }
            }
        } else {
            performAction(resolvedActionType)
        }
    }

    /**
     * FAV_VIEW maps to UserAction.DOWNLOAD. Every other type yields null, which means no guide.
     */
    private fun IBuzzActionBarContract.ActionType.toUserAction() = when (this) {
        IBuzzActionBarContract.ActionType.FAV_VIEW -> UserAction.DOWNLOAD
        else -> null
    }

    /**
     * False whenever toUserAction is null, so unmapped types never query the guide controller.
     */
    private val IBuzzActionBarContract.ActionType.needsUserGuide: Boolean
        get() {
            return this.toUserAction()?.let {
                ClassRegistry.getService(UserGuideController::class.java, 314, 2).shouldShowUserGuide(it)
            } ?: false
        }

    private fun reportStatistics(m: BuzzActionModel) {
        // 1 when the user cannot favor the item, 0 otherwise.
        eventParamHelper.put("is_favorite_banned", if (!m.userAction.canFavor) 1 else 0)
        eventParamHelper.putString(
            "group_relation_label",
            RelationshipViewUtils.getRelationTypeText(m.article?.author?.relationType),
        )
    }

    /**
     * Each bind computes the state, installs a new debounced listener and then updates the view.
     * The listener always sends FAV_VIEW whatever the bound model is, and onActionClick decides
     * what that resolves to. The content description is always the action_forall_save string.
     */
    private fun bindView(m: DownloadInteractionBarView) {
        downloadView.also {
            val state = downloadViewHelper.mapState(m)
            val contentDescription = context.getString(R.string.action_forall_save)

            it.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    // A null view gives nothing to act on, so the click is ignored.
                    v ?: return
                    onActionClick(IBuzzActionBarContract.ActionType.FAV_VIEW)
                }
            })

            it.updateViewByState(state, contentDescription, m.isSelected)
        }
    }

    /**
     * A stage check runs only when the top activity is a FragmentActivity. If checkStage returns
     * false, the whole action stops before any permission check.
     */
    private fun performAction(resolvedActionType: IBuzzActionBarContract.ActionType) {
        val topActivity = ActivityStack.getTopActivity()

        if (topActivity is FragmentActivity) {
            // DOWNLOAD always needs STAGE_DOWNLOAD, and FAV_VIEW needs it only while the collect
            // split is disabled. For example, FAV_VIEW with the split enabled gives null, skips
            // the check and goes straight to saving.
            when (resolvedActionType) {
                IBuzzActionBarContract.ActionType.DOWNLOAD -> {
                    Stage.STAGE_DOWNLOAD
                }
                IBuzzActionBarContract.ActionType.FAV_VIEW -> {
                    if (!DownloadFeatureGate.isDownloadCollectSplitEnabled) {
                        Stage.STAGE_DOWNLOAD
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }
            }?.let { stage ->
                if (!BuzzCardNavigator.checkStage(stage)) {
                    return
                }
            }
        }

        // These are vars because the permission blocks below assign them. checkResult starts true,
        // so a branch that never sets it counts as passing.
        var buzzAction: BuzzAction? = null
        var checkResult = true
        when (resolvedActionType) {
            IBuzzActionBarContract.ActionType.FAV_VIEW -> {
                (context as? FragmentActivity)?.also {
                    // The save runs only inside checkAndRun's block. If the context is not a
                    // FragmentActivity, nothing is saved and only a log line is written.
                    SavePermissionHelper.checkAndRun(
                        it,
                        {
                            // handleFavSave returns the handler's answer, or true when no handler
                            // exists. A false result means FavoriteAction is created but not
                            // dispatched.
                            checkResult =
                                handleFavSave(
                                    context,
                                    SaveActionParams(
                                        model,
                                        config,
                                        SaveMode.SAVE_AND_DOWNLOAD,
                                        null,
                                        isArticleDetail = isArticleDetail,
                                        position = position,
                                        isUserAction = true,
                                    ),
                                )
                            buzzAction = FavoriteAction()
                            if (checkResult) {
                                buzzAction?.also { actionDispatcher.dispatchAction(it) }
                            }
                        },
                    )
                }
                    ?: CoreUtils.logger
                        .log("$context cannot be cast to FragmentActivity,class: ${context.javaClass.name}")
            }
            IBuzzActionBarContract.ActionType.DOWNLOAD -> {
                // A blocked download shows the tip and returns before the new-user interaction key
                // is recorded.
                if (!model.userAction.canDownload) {
                    ToastUtils.showResource(R.string.download_disabled_tip, Toast.LENGTH_SHORT)
                    return
                }
                // Records the group id with the current time under new_user_download_key. This
                // happens before the permission block is handed to checkAndRun.
                NewUserManager.updateInteractionKey(
                    NewUserInteractionModel(model.groupId, System.currentTimeMillis()),
                    "new_user_download_key",
                )

                (context as? FragmentActivity)?.also {
                    SavePermissionHelper.checkAndRun(
                        it,
                        {
                            buzzAction = DownloadAction()
                            // Uses the defaults: isUserAction is false, and download_position is
                            // read back from eventParamHelper.
                            performDownload()
                            buzzAction?.also { actionDispatcher.dispatchAction(it) }
                        },
                    )
                }
                    ?: CoreUtils.logger
                        .log("$context cannot be cast to FragmentActivity,class: ${context.javaClass.name}")
            }
            else -> {
                // NO OP
            }
        }

        // FAV_VIEW and DOWNLOAD dispatch inside their own permission blocks, so this shared
        // dispatch excludes both.
        if (checkResult && resolvedActionType != IBuzzActionBarContract.ActionType.FAV_VIEW && resolvedActionType != IBuzzActionBarContract.ActionType.DOWNLOAD) {
            buzzAction?.also { actionDispatcher.dispatchAction(it) }
        }
    }

    /**
     * Shared by clicks, item events and download events. A null handler from the factory makes the
     * call count as success (true). The callback sends VIDEO_SAVE_CLICK to the video save dispatch
     * and USER_ACTION to a redraw, and ignores every other result.
     */
    private fun handleFavSave(
        context: Context,
        params: SaveActionParams,
    ): Boolean {
        return ActionHandlerFactory.createHandler<SaveActionParams, SaveResultHolder>(IBuzzActionBarContract.ActionType.FAV_VIEW)?.doInteractiveAction(
            eventParamHelper,
            params,
            context,
            object : ActionCallback<SaveResultHolder> {
                override fun onStatusChanged(status: SaveResultHolder, model: BuzzActionModel) {
                    when (status.resultAction) {
                        // Video save is dispatched only when the item is not already a favorite.
                        SaveResultAction.VIDEO_SAVE_CLICK -> dispatchVideoSave()
                        // Uses the model the handler reports rather than the presenter field, and
                        // marks the change as a user action so the drawable changes.
                        SaveResultAction.USER_ACTION -> notifyDownloadState(
                            model.isUserFavorite,
                            isUserAction = true,
                        )
                        else -> {}
                    }
                }
            },
        ) ?: true
    }

    private fun dispatchVideoSave() {
        if (!model.isUserFavorite) {
            // The detail bar and the feed bar report different VideoCoreModel positions for the
            // same save.
            val videoPosition = if (isArticleDetail) {
                VideoCoreModel.Position.BuzzDetailActionBar
            } else {
                VideoCoreModel.Position.BuzzFeedActionBar
            }
            actionDispatcher.dispatchAction(VideoSaveAction(videoPosition))
        }
    }

    /**
     * True only for the ARTICAL_DETAIL bar position. It picks both the video position and the
     * filter for save-only events.
     */
    private val isArticleDetail: Boolean
        get() = config.actionBarPosition == BuzzActionBarPosition.ARTICAL_DETAIL

    fun onItemEvent(event: ItemEvent) {
        // The event must match this item, this bar position, and detail-only events need a detail
        // bar. Events that check repost, which this item lacks, are dropped.
        if (event.groupId != model.groupId) return
        if (event.position != config.actionBarPosition.position) return
        if (event.checkSaveEnabled && !isArticleDetail) return
        if (event.checkRepostEnabled) return
        // Single-image events apply only to PHOTO_VIEWER bars, and multi-image events apply only
        // to other bars. A single-image event on a feed bar, for instance, hits the else branch
        // and returns.
        val isPhotoViewer: Boolean
        when {
            event.isSingleImage && config.actionBarPosition === BuzzActionBarPosition.PHOTO_VIEWER ->
                isPhotoViewer = true
            !event.isSingleImage && config.actionBarPosition !== BuzzActionBarPosition.PHOTO_VIEWER ->
                isPhotoViewer = false
            else -> return
        }

        // An event-driven save: isUserAction is false, the result is ignored and no BuzzAction is
        // dispatched. The context falls back to the presenter's own context when no activity is on
        // top.
        handleFavSave(
            ActivityStack.getTopActivity() ?: context,
            SaveActionParams(
                model,
                config,
                SaveMode.SAVE_AND_DOWNLOAD,
                null,
                isArticleDetail = isArticleDetail,
                position = position,
                isUserAction = false,
                isPhotoViewer = isPhotoViewer,
                source = event.saveExtra,
            ),
        )
    }

    /**
     * Unlike onItemEvent, this filter does not compare the bar position, so every bar showing the
     * same group id can react.
     */
    fun onDownloadEvent(event: DownloadEvent) {
        // Events for other items are ignored.
        if (event.groupId != model.groupId) return
        if (event.checkSaveEnabled && !isArticleDetail) return
        // Events that check repost or comment, which this item lacks, are ignored. Otherwise the
        // save runs only after login and uses ONLY_SAVE mode.
        if (event.checkRepostEnabled) return
        if (event.checkCommentEnabled) return

        (context as? FragmentActivity)?.also { activity ->
            AccountLoginHelper2
                .login(activity, "only_save") {
                    handleFavSave(
                        ActivityStack.getTopActivity() ?: context,
                        SaveActionParams(
                            model,
                            config,
                            SaveMode.ONLY_SAVE,
                            false,
                            isArticleDetail = isArticleDetail,
                            position = position,
                            isUserAction = false,
                        ),
                    )
                }
        }
    }

    /**
     * Rebinds from the current model field, so the view reflects whatever the handler left there.
     * changeDrawableOnClick follows isUserAction.
     */
    private fun notifyDownloadState(isFavorite: Boolean, isUserAction: Boolean) {
        DownloadFeatureGate.runIfCollectSplitDisabled {
            bindView(model.transformToDownloadActionModel(changeDrawableOnClick = isUserAction))
        }
    }

    /**
     * When called without an argument, the default reads the current download_position and writes
     * the same value back. The target context prefers the resumed activity and falls back to the
     * presenter's context. The handler's return value is ignored.
     */
    private fun performDownload(isUserAction: Boolean = false, downloadPosition: String? = eventParamHelper.get("download_position")) {
        eventParamHelper.putString("download_position", downloadPosition)
        val targetContext = ActivityStack.getResumedActivity() ?: context
        ActionHandlerFactory.createHandler<DownloadParams, ArticleDownloadStatus>(IBuzzActionBarContract.ActionType.DOWNLOAD)?.doInteractiveAction(
            eventParamHelper,
            DownloadParams(isUserAction, position, model, config),
            targetContext,
            DownloadStatusCallback(),
        )
    }

    /**
     * On SUCCESS it marks the reported model as downloaded and posts a StatusEvent. showEnable is
     * forced to false while FeedModeState is active and otherwise follows config.enabled. Every
     * status, SUCCESS or not, is then forwarded to the presenter.
     */
    inner class DownloadStatusCallback : ActionCallback<ArticleDownloadStatus> {
        override fun onStatusChanged(status: ArticleDownloadStatus, model: BuzzActionModel) {
            if (status == ArticleDownloadStatus.SUCCESS) {
                model.hasDownload = true
                val showEnable = if (FeedModeState.isActive()) {
                    false
                } else {
                    config.enabled
                }
                EventBus.getDefault().post(
                    StatusEvent(
                        model.groupId,
                        model.itemId,
                        model.hasDownload,
                        showEnable,
                    ),
                )
            }
            // bindView touches the view, so the update is launched on the main dispatcher instead
            // of running on the calling thread.
            CoroutineScope(ThreadPools.mainDispatcher()).launch {
                this@DownloadActionPresenter.onStatusChanged(status, model)
            }
        }
    }

    /**
     * Only DOWNLOADING_WITH_ANIM redraws, and it binds from model.copy() with
     * changeDrawableOnClick set. All other statuses leave the view alone, and nothing runs unless
     * the gate allows it.
     */
    private fun onStatusChanged(status: ArticleDownloadStatus, model: BuzzActionModel) {
        DownloadFeatureGate.runIfLoadingOrCollectSplit {
            when (status) {
                ArticleDownloadStatus.DOWNLOADING_WITH_ANIM -> bindView(model.copy().transformToDownloadActionModel(changeDrawableOnClick = true))
                else -> {}
            }
        }
    }
}
