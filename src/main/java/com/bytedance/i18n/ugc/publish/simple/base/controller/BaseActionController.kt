/*
 * Drives the action bar of a publish dialog: it handles the exit, post and more clicks, decides
 * whether a draft prompt or a restriction notice comes first, and closes the dialog. The
 * constructor hooks the controller onto the dialog fragment's lifecycle. onCreate then fetches the
 * title, function and media view models from that fragment, registers the event listener, binds
 * the buttons and starts observing, so these lateinit models must not be read before onCreate.
 * Changes to media, title or publish state refresh the post button through the subclass's
 * isDraftReady. A post click goes through getPublishMode and may show a notice before it reaches
 * startToPost, which asks the upload-confirm provider and records the answer in pendingExit.
 * Events that come back with the same trace id either close the dialog or store a group id, which
 * is later added to the created-topic link.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.router.RouteLauncher
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.draft.DraftHelper
import com.bytedance.i18n.ugc.publish.event.PostCheckFailEvent
import com.bytedance.i18n.ugc.publish.simple.PublishSimpleViewModel
import com.bytedance.i18n.ugc.publish.simple.base.container.ActionSectionCallback
import com.bytedance.i18n.ugc.publish.simple.base.viewmodel.FunctionViewModel
import com.bytedance.i18n.ugc.publish.simple.base.viewmodel.PublishTitleViewModel
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModel
import com.bytedance.i18n.ugc.publish.topic.usercreate.CreatedForumInfo
import com.bytedance.i18n.ugc.publish.topic.usercreate.UserCreateForumReporter
import com.bytedance.i18n.ugc.publish.upload.UploadMonitor
import com.bytedance.i18n.ugc.publish.util.PublishModeUtils
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.bean.PublishBeanUtils
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.passthrough.putPassThrough
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.article.ugc.upload.confirm.UploadConfirmListener
import com.ss.android.article.ugc.upload.confirm.UploadConfirmProvider
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.UiConstants
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.DialogFragmentBase
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R
import androidx.core.content.ContextCompat
import android.widget.LinearLayout
import android.widget.Toast
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton
import com.bytedance.i18n.ugc.publish.event.EmptyTopicAlertClickEvent
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.upload.callback.ChoiceCallback
import com.ss.android.uilib.ClickListener

/**
 * 新发布页面用来处理点击发布、点击草稿箱等事件的统一逻辑类
 *
 * 根据不同的发文类型，不同 MIU 点击事件等，托管基础的 UI 交互
 *
 * key code:
 * getPublishMode: 通过title和mixture判断是否达到发布标准
 * checkRestrictionAndStartToPost: 达到发布到时候检测是否拥有发布权限
 * startToPost: 处理发布按钮点击
 */
abstract class BaseActionController(
    val activity: AbsActivity,
    val dialogFragment: DialogFragmentBase,
    val viewModel: PublishSimpleViewModel,
    val actionSectionView: ActionSectionCallback,
    private val moreView: View
) : DefaultLifecycleObserver, DraftHelper {

    /**
     * Holds the last positive group id seen in an event of type 1. It stays null until then and is
     * added to the topic link only when it is above zero.
     */
    private var groupId: Long? = null

    /**
     * Called while the exit draft prompt is being built, before it is shown, so subclasses can
     * adjust their UI at that point.
     */
    abstract fun onUpdateUi()

    abstract fun onSetup(bundle: Bundle, eventParamHelper: EventParamHelper)

    /**
     * Receives how an exit path ended: the draft prompt passes "cancel" when it is dismissed, and
     * ExitDraftClickListener passes "draft".
     */
    abstract fun onExitAction(fromPosition: String)

    /**
     * 退出时是否需要弹出草稿提示
     */
    open fun shouldSaveDraftWhenExit(): Boolean = !titleViewModel.isEmpty()

    /**
     * Controls the post button. True makes it fully opaque and enabled; false dims it to 0.3 and
     * disables it. It is read again on every observed change.
     */
    abstract fun isDraftReady(): Boolean

    abstract suspend fun onResult(resultCode: Int)

    /**
     * Combines the current media items, the title info and the dialog's publishRestrict
     * pass-through value into a mode number. checkRestrictionAndStartToPost maps 1, 2, 3 and 4 to
     * different notices and sends any other value straight to posting.
     */
    fun getPublishMode(): Int = PublishModeUtils.getPublishMode(
        mediaViewModel.mediaItems.value,
        titleViewModel.titleInfo.value,
        getPassThroughParam(
            dialogFragment,
            UgcBundleKeys.publishRestrict
        )
    )

    /**
     * Allows the post by default; subclasses may override it with a suspending check.
     */
    open suspend fun checkBeforePost(): Boolean = true

    abstract suspend fun hasDraftContent(): Boolean
    abstract suspend fun isPostAllowed(): Boolean

    abstract suspend fun checkPostable(): IUgcPublishParams?

    lateinit var titleViewModel: PublishTitleViewModel
    lateinit var functionViewModel: FunctionViewModel
    lateinit var mediaViewModel: MediaViewModel

    /**
     * Set to true when the upload confirm reports a post and to false on cancel. While it is true,
     * the listener below no longer closes the dialog for matching events.
     */
    private var pendingExit = false

    /**
     * Registered in initViewModels and unregistered in onDestroy, so it only receives events
     * between those two lifecycle steps.
     */
    private val actionListener = object : HeloActionConsumer<UgcEvent>() {
        override fun onAction(action: UgcEvent) {
            // Close without notifying when this publish flow reports one of these actions
            if (!pendingExit && action.traceId == viewModel.traceParams.traceId &&
                action.eventType in setOf(4, 1, 3)
            ) {
                // Passing false skips the exit event, so closing in response to an incoming event
                // does not send another event back.
                dismissWithAction(false)
                return
            }

            // Remember a valid group id
            if (action.eventType == 1) {
                // A null or non-positive group id is ignored, and any earlier valid value is kept.
                if ((action.groupId ?: -1L) > 0L) {
                    groupId = action.groupId
                }
            }
        }
    }

    init {
        // Registering here makes onCreate and onDestroy below follow the dialog fragment's
        // lifecycle. If the fragment has already advanced, the observer is brought up to its
        // current state at once.
        dialogFragment.lifecycle.addObserver(this)
    }

    /**
     * 初始化 viewmodel，绑定injector
     */
    private fun initViewModels() {
        // ViewModelProvider scoped to the dialog fragment returns the same instances that other
        // code gets from that fragment, so all of them share one state.
        titleViewModel =
            ViewModelProvider(dialogFragment).get(PublishTitleViewModel::class.java)
        functionViewModel =
            ViewModelProvider(dialogFragment).get(FunctionViewModel::class.java)
        mediaViewModel =
            ViewModelProvider(dialogFragment).get(MediaViewModel::class.java)
        //绑定关联者
        ClassRegistry.get(UgcEventSender::class.java, 456, 1)
            .register(actionListener)
    }

    /**
     * Dismiss with action.
     */
    private fun dismissWithAction(isExit: Boolean = true, isSuccess: Boolean = false) {
        // Only exits send an event. Its type is 3 on success and 2 otherwise, and it carries this
        // flow's trace id, the pass-through channel and the ugc type. For example,
        // dismissWithAction() sends type 2, while the listener's call with false sends nothing.
        if (isExit) {
            ClassRegistry.get(UgcEventSender::class.java, 456, 1)
                .send(
                    UgcEvent(
                        eventType = if (isSuccess) 3 else 2,
                        traceId = viewModel.traceParams.traceId,
                        channel = getPassThroughParam(
                            dialogFragment,
                            UgcBundleKeys.uploadDoneSendChannel
                        ),
                        ugcType = viewModel.traceParams.ugcType
                    )
                )
        }

        // dismissAllowingStateLoss lets the dialog close even after its state has been saved,
        // where a plain dismiss would throw.
        dialogFragment.dismissAllowingStateLoss()
    }

    /**
     * The order matters: the view models must exist before the button bindings, the observers or
     * any click use them.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        //初始化model
        initViewModels()
        //绑定按钮
        bindButtons()
        //绑定更多
        bindMoreClick()
        // The observers are tied to the dialog fragment, so they stop when it is destroyed.
        observeViewModels()
    }

    /**
     * 启动退出动作
     */
    open fun exit() {
        // With the default rule, a non-empty title makes the user decide about a draft first. An
        // empty title closes the dialog straight away and logs the exit.
        if (!shouldSaveDraftWhenExit()) {
            //退出动作
            dismissWithAction()
            UploadMonitor.log("exit_post_page")
        } else {
            val fragment: Fragment = dialogFragment
            val parentFragmentManager = fragment.parentFragmentManager
            // The prompt has two buttons. The first closes the dialog and sends the exit event;
            // the second goes through the upload confirm and closes only if the confirm reports a
            // post.
            KirbyDialogBuilder(fragment.requireContext()).apply {
                canceledOnTouchOutside(true)
                contentArea { }
                controlArea {
                    addButton(R.string.b7i) { setOnClickListener { dismissWithAction() } }
                    // saveDraft is the AbsActivity extension declared below, called on the
                    // controller's activity. Its cancel branch does nothing.
                    addButton(R.string.b7s) { setOnClickListener { activity.saveDraft() } }
                }
                // Dismissing the prompt, pressing back included, reports "cancel" to the subclass.
                onDismiss { onExitAction("cancel") }
                onUpdateUi()
            }.build(parentFragmentManager, "dialog_mini_publish_draft", 1, ManagedLayerConfig(), emptyList())
                .let {
                    //call UI
                    CallOfLayer.show(it)
                }
        }
    }

    open fun observeViewModels() {
        // Every exit request from the shared view model runs the same path as the exit button.
        viewModel.exitEvent.observe(dialogFragment) {
            exit()
        }

        // A change to any of these three values refreshes the post button, because isDraftReady
        // may depend on media, title or publish state.
        mediaViewModel.mediaItems.observe(dialogFragment) {
            updatePostButton()
        }
        titleViewModel.titleInfo.observe(dialogFragment) {
            updatePostButton()
        }
        titleViewModel.publishState.observe(dialogFragment) {
            updatePostButton()
        }
    }

    /**
     * Update the state of post Button.
     *
     * 更新发帖按钮
     */
    private fun updatePostButton() {
        // For example, when isDraftReady returns false the button gets alpha 0.3 and is disabled,
        // so its clicks cannot reach checkRestrictionAndStartToPost.
        val enable = isDraftReady()
        actionSectionView.getBtnPost().alpha = if (enable) 1f else 0.3f
        actionSectionView.getBtnPost().isEnabled = enable
    }

    /**
     * The more view is debounced with the shared click interval, so quick repeated taps call
     * onMoreClick only once.
     */
    private fun bindMoreClick() {
        //绑定更多点击
        moreView.setOnClickListener(object : DebouncedClickListener(UiConstants.CLICK_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                onMoreClick()
            }
        })
    }

    /**
     * Open so that subclasses can bind differently. Both buttons are debounced in the same way as
     * the more view.
     */
    open fun bindButtons() {
        //点击退出
        actionSectionView.getBtnExit().setOnClickListener(object : DebouncedClickListener(UiConstants.CLICK_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                //关闭当前界面
                exit()
            }
        })

        //点击发布按钮
        actionSectionView.getBtnPost().setOnClickListener(
            object : DebouncedClickListener(UiConstants.CLICK_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    // A click on the post button goes through the restriction check rather than
                    // straight to startToPost.
                    checkRestrictionAndStartToPost(activity)
                }
            }
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Matches the register call in initViewModels, so the listener stops receiving events once
        // the dialog is destroyed.
        ClassRegistry.get(UgcEventSender::class.java, 456, 1).unregister(actionListener)
    }

    /**
     * 存草稿
     */
    fun AbsActivity.saveDraft() {
        // Closes the dialog with the exit event only when the confirm reports a post; a cancel
        // changes nothing.
        showUploadConfirm({ dismissWithAction() }, { })
    }

    /**
     * 检测发帖限制，满足条件后开始发布
     */
    private fun checkRestrictionAndStartToPost(activity: AbsActivity) {
        // Each failure event below is tagged with the trace id, the click source and the title
        // text, which is empty when there is no title info.
        val traceId = viewModel.traceParams.traceId
        val channel = viewModel.traceParams.clickBy
        val titleText = titleViewModel.titleInfo.value?.title ?: ""
        // Mode 1 and modes 2 or 3 only send a failure reason and show a toast. Mode 4 may show a
        // notice first. Any other mode posts.
        when (getPublishMode()) {
            1 -> {
                sendEvent(PostCheckFailEvent(traceId, channel, titleText, "hashtag_only"))
                ToastUtils.show(R.string.act, Toast.LENGTH_SHORT)
            }

            2, 3 -> {
                sendEvent(PostCheckFailEvent(traceId, channel, titleText, "less_word"))
                ToastUtils.show(R.string.acx, Toast.LENGTH_SHORT)
            }

            4 -> {
                val minPostTitleLength = getPassThroughParam(
                    dialogFragment, UgcBundleKeys.publishRestrict
                )?.minPostTitleLength

                // A missing minimum, or one below 1, skips the notice. For example, 0 posts at
                // once, while 5 shows the notice with 5 in its text.
                if (minPostTitleLength == null || minPostTitleLength < 1) {
                    startToPost(activity)
                    return
                }
                val fragment: Fragment = dialogFragment
                val parentFragmentManager = fragment.parentFragmentManager
                KirbyDialogBuilder(fragment.requireContext()).apply {
                    cancelable(false)
                    canceledOnTouchOutside(true)
                    contentArea {
                        // The minimum length is formatted into the notice text with String.format.
                        setContentText(String.format(dialogFragment.getString(R.string.b53), minPostTitleLength))
                    }
                    // The confirm button is the only way this notice leads to posting.
                    controlArea(RestrictionDialogLambda(this@BaseActionController, minPostTitleLength, activity))
                }.build(
                    parentFragmentManager, "dialog_mini_publish_check_restriction", 1,
                    ManagedLayerConfig(), emptyList()
                ).let {
                    CallOfLayer.show(it)
                }
            }

            else -> startToPost(activity)
        }
    }

    /**
     * 确认上传后开始发布
     */
    open fun startToPost(activity: AbsActivity) {
        // Does not close the dialog itself. It only stores the confirm outcome, which decides
        // whether the listener still closes the dialog on matching events.
        showUploadConfirm({ pendingExit = true }, { pendingExit = false })
    }

    /**
     * 在标题中插入链接预览
     */
    suspend fun insertUrlPreview() {
        // Returns early, changing nothing, when the dialog has no pkParams pass-through value or
        // no title info.
        val urlPreview = getPassThroughParam(
            dialogFragment,
            UgcBundleKeys.pkParams
        ) ?: return

        val content = titleViewModel.titleInfo.value ?: return

        // The separator goes right after the last topic span. For example, a last topic ending at
        // 7 gives position 8; with no topic, it goes at 0.
        val insertPos = content.richContents.filter {
            it.isTopic()
        }.lastOrNull()?.end?.plus(1) ?: 0

        //插入分隔符
        val modifiedTitle = StringBuilder(content.title).apply { insert(insertPos, ": ") }.toString()

        // The title is changed in place on the current title object before the link span is built.
        content.title = modifiedTitle

        //获取分隔符 ':' 的位置
        val linkSeparatorPos = content.title.indexOf(":", insertPos)
        // The link span sits on the ':' found from insertPos onward, with length 2 to cover ": ".
        // A missing preview url or title becomes an empty string.
        val richContentItem = TitleRichContent.CREATOR.createLink(
            ":",
            linkSeparatorPos,
            2,
            urlPreview.previewInfoInPost?.url ?: "",
            urlPreview.previewInfoInPost?.title ?: "",
            urlPreview.previewInfoInPost?.image
        )

        //插入富文本
        content.richContents.add(richContentItem)

        //设置内容
        titleViewModel.titleInfo.value = content
    }

    /**
     * Sends the title's rich contents, with the category name and impression count from the
     * dialog's event params (both default to empty), to the forum reporter. If it returns data,
     * the allow-list flag and the forum list are stored, and the upload-done channel switches to
     * TOPIC_DETAIL. A null result leaves everything unchanged.
     */
    suspend fun createForumForUserIfNeed() {
        val eventParamHelper = dialogFragment.eventParamHelper
        val titleInfo = titleViewModel.titleInfo.value ?: return
        val richContents = titleInfo.richContents
        val categoryName = eventParamHelper.get("category_name", "")
        val imprCnt = eventParamHelper.get("impr_cnt", "")
        val forumData = UserCreateForumReporter.fetchUserCreatedForums(
            viewModel.traceParams,
            richContents,
            categoryName,
            imprCnt
        )
        if (forumData != null) {
            titleViewModel.updateCreatedForums(Pair(forumData.isAllowListUser, forumData.forumDataList))
            putPassThrough(
                dialogFragment,
                UgcBundleKeys.uploadDoneSendChannel,
                UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL
            )
        }
    }

    /**
     * Runs only after a successful post and opens the last created forum. The allow-list flag
     * defaults to false when nothing was stored.
     */
    open suspend fun openCreatedTopicIfNeed(isPosted: Boolean) {
        if (isPosted) {
            val isSpecialUser = titleViewModel.createdForums()?.first ?: false
            titleViewModel.createdForums()?.second?.lastOrNull()?.let {
                openCreatedTopic(it, isSpecialUser)
            }
        }
    }

    /**
     * 确认上传后执行对应回调
     */
    private fun showUploadConfirm(onConfirm: () -> Unit, onCancel: () -> Unit) {
        // Passes both callbacks to the upload confirm provider from the registry; that provider
        // decides which one runs and when.
        ClassRegistry.get(UploadConfirmProvider::class.java, 342, 2).checkBeforeUpload(
            object : UploadConfirmListener {
                override fun onPost() {
                    onConfirm.invoke()
                }

                override fun onCancel() {
                    onCancel.invoke()
                }
            },
            activity
        )
    }

    /**
     * Builds the topic link. Position becomes special_user_post for allow-listed users and
     * create_new_topics otherwise, forum type 0 adds dialog=1, and group_id is added only when a
     * positive one was recorded.
     */
    private fun openCreatedTopic(forumData: CreatedForumInfo, isSpecialUser: Boolean) {
        val builder = CoreUtils.schemaHelper.newBuilder(forumData.link)
        if (isSpecialUser) {
            builder.appendParam("position", "special_user_post")
        } else {
            builder.appendParam("position", "create_new_topics")
        }
        builder.appendParam("create_topic_from", "ugc")
        if (forumData.forumType == 0) {
            builder.appendParam("dialog", "1")
        }
        groupId?.takeIf { it > 0 }?.let { builder.appendLongParam("group_id", it) }
        //启动话题界面
        RouteLauncher.launch(builder.build(), activity)
    }

    /**
     * Both DraftHelper callbacks do nothing in this class.
     */
    override fun onDraftSaved() {}

    override fun onDraftRestored() {}

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun onMoreClick() {}

    /**
     * 布尔值回调，根据选择结果执行对应的操作。
     * */
    class BooleanChoiceCallback(
        private val positiveAction: () -> Unit,
        private val negativeAction: () -> Unit
    ) : ChoiceCallback {
        /**
         * Runs the positive action for a true choice and the negative action for a false one.
         */
        override fun onChoice(positive: Boolean) {
            if (positive) {
                positiveAction.invoke()
            } else {
                negativeAction.invoke()
            }
        }
    }

    /**
     * 返回状态的提交
     * */
    protected fun saveDraft2(activity: AbsActivity) {
        // Only finishes the given activity; this method saves nothing itself.
        activity.finish()
    }

    /**
     * 发布限制弹窗的按钮区域：确认后继续发布，取消后重新聚焦编辑
     * */
    private inner class RestrictionDialogLambda constructor(
        private val controller: BaseActionController,
        private val minPostTitleLength: Int?,
        private val activity: AbsActivity
    ) : (ControlArea) -> Unit {
        /**
         * Adds the confirm button first and the cancel button second.
         */
        override fun invoke(controlArea: ControlArea) {
            controlArea.addButton(R.string.bde, RestrictionConfirmButtonLambda(controlArea))
            controlArea.addButton(R.string.ia, RestrictionCancelButtonLambda(controlArea))
        }

        inner class RestrictionConfirmButtonLambda constructor(private val controlArea: ControlArea) :
            (KirbyButton) -> Unit {
            override fun invoke(button: KirbyButton) {
                button.setEnableTextColor(ContextCompat.getColor(button.context, R.color.at))
                button.setOnClickListener(RestrictionConfirmClick())
            }

            inner class RestrictionConfirmClick : ClickListener() {
                override fun onSingleClick(v: View?) {
                    if (v == null) {
                        return
                    }
                    // Closes the notice, then continues into startToPost with the activity given
                    // to this button area.
                    controlArea.dismissDialog.invoke()
                    controller.startToPost(activity)
                }
            }
        }

        inner class RestrictionCancelButtonLambda constructor(private val controlArea: ControlArea) : (KirbyButton) -> Unit {
            override fun invoke(button: KirbyButton) {
                button.setEnableTextColor(ContextCompat.getColor(button.context, R.color.q))
                button.setOnClickListener(RestrictionCancelClick(button))
            }

            inner class RestrictionCancelClick constructor(private val button: KirbyButton) : ClickListener() {
                override fun onSingleClick(v: View?) {
                    if (v == null) {
                        return
                    }
                    controlArea.dismissDialog.invoke()
                    // The editor focus is requested 400 ms later, posted on the button's view,
                    // after the notice has been dismissed.
                    button.postDelayed(RestrictionCancelDelay(), 400L)
                }

                inner class RestrictionCancelDelay : Runnable {
                    override fun run() {
                        controller.titleViewModel.editorFocus.post(true)
                    }
                }
            }
        }
    }

    /**
     * 退出页面弹窗“草稿”按钮点击事件
     */
    private class ExitDraftClickListener(
        private val controller: BaseActionController,
        private val controlArea: ControlArea
    ) : View.OnClickListener {
        /**
         * Reports "draft" to the subclass, finishes the activity through saveDraft2, logs the exit
         * and then closes its dialog.
         */
        override fun onClick(v: View?) {
            controller.onExitAction("draft")
            controller.saveDraft2(controller.activity)
            UploadMonitor.log("exit_post_page")
            controlArea.dismissDialog.invoke()
        }
    }

    private class ActionEventClickListener(
        private val unusedLong: Long,
        debounceInterval: Long,
        private val controller: BaseActionController
    ) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }
            // A null view is ignored; otherwise a single Unit is sent on the view model's action
            // event.
            controller.viewModel.actionEvent.send(Unit)
        }
    }

    /**
     * 发布按钮点击：满足话题提醒条件时弹出提醒弹窗，否则检查限制后发布
     * */
    private class PostClickListener(
        private val unusedLong: Long,
        debounceInterval: Long,
        private val controller: BaseActionController
    ) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }
            // The topic alert is needed when topic hints are on, the title has at least one topic
            // and there is no media. For example, 2 topics with no media trigger it, but 2 topics
            // with one media item do not.
            val topicCount = controller.titleViewModel.titleInfo.value?.topicCount ?: 0
            val needTopicAlert = controller.titleViewModel.titleInfo.value?.topicHintEnabled == true &&
                topicCount > 0 && controller.mediaViewModel.mediaItems.value.isNullOrEmpty()
            if (needTopicAlert) {
                // When the direct-post setting is on and the pass-through value is present, the
                // alert is skipped and posting starts at once.
                if (UgcSettings.enablePassThroughDirectPost() &&
                    controller.dialogFragment.getPassThroughParam(UgcBundleKeys.passThroughParamKey) != null
                ) {
                    controller.startToPost(controller.activity)
                } else {
                    val fragment = controller.dialogFragment
                    val parentFragmentManager = fragment.parentFragmentManager
                    val builder = KirbyDialogBuilder(fragment.requireContext()).apply {
                        cancelable = false
                        canceledOnTouchOutside(true)
                        contentArea {
                            // The title uses the plural form chosen by the topic count.
                            val quantityString = context.resources.getQuantityString(R.plurals.ag, topicCount)
                            setTitle(quantityString)
                            setContentTextRes(R.string.bqt)
                        }
                        controlArea {
                            orientation = LinearLayout.VERTICAL
                            addButton(R.string.bqs) {
                                setEnableTextColor(ContextCompat.getColor(context, R.color.q))
                                setOnClickListener(object : ClickListener() {
                                    override fun onSingleClick(v: View?) {
                                        if (v == null) {
                                            return
                                        }
                                        // The button's own text is sent with the click event.
                                        val buttonText = controller.dialogFragment.getString(R.string.bqs)
                                        send(EmptyTopicAlertClickEvent(buttonText))
                                        this@controlArea.dismissDialog.invoke()
                                        // Focus returns to the editor 400 ms after the alert
                                        // closes.
                                        this@addButton.postDelayed({
                                            controller.titleViewModel.editorFocus.post(true)
                                        }, 400L)
                                    }
                                })
                            }
                            addButton(R.string.bqq) {
                                setEnableTextColor(ContextCompat.getColor(context, R.color.at))
                                setOnClickListener(object : ClickListener() {
                                    override fun onSingleClick(v: View?) {
                                        if (v == null) {
                                            return
                                        }
                                        val buttonText = controller.dialogFragment.getString(R.string.bqq)
                                        send(EmptyTopicAlertClickEvent(buttonText))
                                        this@controlArea.dismissDialog.invoke()
                                        // This path calls startToPost directly, without the
                                        // restriction check.
                                        controller.startToPost(controller.activity)
                                    }
                                })
                            }
                        }
                    }
                    // The built dialog is cast to CallOfLayerDialog before it is shown; the cast
                    // throws if build returns another type.
                    CallOfLayer.show(
                        builder.build(
                            parentFragmentManager,
                            "dialog_mini_publish_empty_topic",
                            1,
                            object : DialogConfig {
                                override var isManaged = false
                            },
                            emptyList()
                        ) as CallOfLayerDialog
                    )
                }
            } else {
                // Without the alert, the click follows the same path as the post button bound in
                // bindButtons.
                controller.checkRestrictionAndStartToPost(controller.activity)
            }
        }
    }

    class SecondaryLayerConfig : DialogConfig {
        override var isManaged = false
    }

    /**
     * Used as the layer config for both the exit prompt and the restriction notice.
     */
    class ManagedLayerConfig : DialogConfig {
        override var isManaged = false
    }
}
