package com.bytedance.i18n.ugc.publish.simple.base.controller

import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.event.EmptyTopicAlertClickEvent
import com.bytedance.i18n.ugc.publish.upload.PublishUploadMonitor
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.upload.callback.ChoiceCallback
import com.ss.android.uilib.ClickListener
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.AbsActivity
import world.social.group.video.share.R

/**
 * 新发布页面用来处理点击发布、点击草稿箱等事件的统一逻辑类
 * */
internal open class BaseActionController(
    protected val activity: AbsActivity,
    protected val dialogFragment: EffectMiniPublishFragment,
    protected val titleViewModel: TitleViewModel,
    protected val mediaViewModel: MediaViewModel,
    protected val viewModel: MiniPublishViewModel
) {
    /**
     * 布尔值回调，根据选择结果执行对应的操作。
     * */
    class BooleanChoiceCallback(
        private val positiveAction: () -> Unit,
        private val negativeAction: () -> Unit
    ) : ChoiceCallback {
        /**
         * Exactly one of the two actions runs for each choice.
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
     * 处理所有和帖子发布过程中关系的操作
     * */
    private val helper = BaseActionHelper(activity, dialogFragment, titleViewModel, mediaViewModel)

    /**
     * 返回状态的提交
     * */
    protected fun saveDraft2(activity: AbsActivity) {
        // This only finishes the given activity. It writes no draft itself.
        activity.finish()
    }

    /**
     * 点击退出时的操作，主要用于埋点，
     * */
    protected fun onExitAction(type: String) {
        // Title and media values are read at call time and may be null.
        viewModel.getEventParamHelper(type)
            .process(titleViewModel.titleInfo.value)
            .process(mediaViewModel.mediaItems.value)
            .send("exit_post_page")
    }

    /**
     * 开始尝试发布
     * */
    protected fun startToPost(
        activity: AbsActivity
    ) {
        helper.startToPost()
    }

    /**
     * 检查发布限制后开始发布
     * */
    private fun checkRestrictionAndStartToPost(activity: AbsActivity) {
        startToPost(activity)
    }

    /**
     * 发布限制弹窗的按钮区域：确认后继续发布，取消后重新聚焦编辑
     * */
    private inner class RestrictionDialogLambda constructor(
        private val controller: BaseActionController,
        private val minPostTitleLength: Int?,
        private val activity: AbsActivity
    ) : (ControlArea) -> Unit {
        override fun invoke(controlArea: ControlArea) {
            // The confirm button is added before the cancel button, and that sets their order in
            // the control area.
            controlArea.addButton(R.string.bde, RestrictionConfirmButtonLambda(controlArea))
            controlArea.addButton(R.string.ia, RestrictionCancelButtonLambda(controlArea))
        }

        inner class RestrictionConfirmButtonLambda constructor(private val controlArea: ControlArea) :
            (KirbyButton) -> Unit {
            override fun invoke(button: KirbyButton) {
                button.enableTextColor = ContextCompat.getColor(button.context, R.color.at)
                button.setOnClickListener(RestrictionConfirmClick())
            }

            inner class RestrictionConfirmClick : ClickListener() {
                override fun onSingleClick(v: View?) {
                    // A click with no view is ignored, so the dialog stays open and nothing is
                    // posted.
                    if (v == null) {
                        return
                    }
                    // The dialog is dismissed before posting starts, so posting never runs with
                    // this dialog still open.
                    controlArea.dismissDialog.invoke()
                    controller.startToPost(activity)
                }
            }
        }

        inner class RestrictionCancelButtonLambda constructor(private val controlArea: ControlArea) : (KirbyButton) -> Unit {
            override fun invoke(button: KirbyButton) {
                button.enableTextColor = ContextCompat.getColor(button.context, R.color.q)
                button.setOnClickListener(RestrictionCancelClick(button))
            }

            inner class RestrictionCancelClick constructor(private val button: KirbyButton) : ClickListener() {
                override fun onSingleClick(v: View?) {
                    if (v == null) {
                        return
                    }
                    controlArea.dismissDialog.invoke()
                    // Same order as the reminder's edit button: dismiss first, then refocus the
                    // editor 400 ms later.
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
         * The exit event is sent before the activity finishes, so it reads the title and media
         * values still held by the view models.
         */
        override fun onClick(v: View?) {
            controller.onExitAction("draft")
            controller.saveDraft2(controller.activity)
            PublishUploadMonitor.mark("exit_post_page")
            controlArea.dismissDialog.invoke()
        }
    }

    private class ActionEventClickListener(
        private val unusedLong: Long,
        debounceInterval: Long,
        private val controller: BaseActionController
    ) : DebouncedClickListener(debounceInterval) {
        /**
         * Clicks inside the debounce interval are dropped. A click that passes emits one Unit on
         * actionEvent.
         */
        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }
            controller.viewModel.actionEvent.emit(Unit)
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
            // A missing title info counts as zero topics, which never triggers the reminder.
            val topicCount = controller.titleViewModel.titleInfo.value?.topicCount ?: 0
            // The reminder appears only when topic hints are on, at least one topic is set and no
            // media is attached. Null media counts as none. For example, two topics with no media
            // show it, while two topics with one media item post directly.
            val needTopicAlert = controller.titleViewModel.titleInfo.value?.topicHintEnabled == true &&
                topicCount > 0 && controller.mediaViewModel.mediaItems.value.isNullOrEmpty()
            if (needTopicAlert) {
                // When direct posting with pass-through is enabled and a pass-through parameter is
                // present, the reminder is skipped and posting starts at once.
                if (UgcSettings.enablePassThroughDirectPost() &&
                    controller.dialogFragment.getPassThroughParam(UgcBundleKeys.passThroughParamKey) != null
                ) {
                    controller.startToPost(controller.activity)
                } else {
                    val fragment = controller.dialogFragment
                    val parentFragmentManager = fragment.parentFragmentManager
                    val builder = KirbyDialogBuilder(fragment.requireContext()).apply {
                        isCancelable = false
                        isCanceledOnTouchOutside = true
                        contentArea {
                            // The title's plural form follows the same topic count that triggered
                            // the reminder.
                            val quantityString = context.resources.getQuantityString(R.plurals.ag, topicCount)
                            addTitle(quantityString)
                            addContent(R.string.bqt)
                        }
                        controlArea {
                            buttonUseVerticalOrientation = true
                            addButton(R.string.bqs) {
                                enableTextColor = ContextCompat.getColor(context, R.color.q)
                                setOnClickListener(object : ClickListener() {
                                    override fun onSingleClick(v: View?) {
                                        if (v == null) {
                                            return
                                        }
                                        val buttonText = controller.dialogFragment.getString(R.string.bqs)
                                        send(EmptyTopicAlertClickEvent(buttonText))
                                        this@controlArea.dismissDialog.invoke()
                                        // The editor asks for focus 400 ms after the dialog is
                                        // dismissed, not during the click, so focus is requested
                                        // once the dialog has been dismissed.
                                        this@addButton.postDelayed({
                                            controller.titleViewModel.editorFocus.post(true)
                                        }, 400L)
                                    }
                                })
                            }
                            addButton(R.string.bqq) {
                                enableTextColor = ContextCompat.getColor(context, R.color.at)
                                setOnClickListener(object : ClickListener() {
                                    override fun onSingleClick(v: View?) {
                                        if (v == null) {
                                            return
                                        }
                                        val buttonText = controller.dialogFragment.getString(R.string.bqq)
                                        send(EmptyTopicAlertClickEvent(buttonText))
                                        // The chosen button's text is sent as an event before the
                                        // dialog closes and posting starts.
                                        this@controlArea.dismissDialog.invoke()
                                        controller.startToPost(controller.activity)
                                    }
                                })
                            }
                        }
                    }
                    // The cast throws if create returns a dialog that is not a CallOfLayerDialog.
                    CallOfLayer.show(
                        builder.create(
                            parentFragmentManager,
                            "dialog_mini_publish_empty_topic",
                            1,
                            object : DialogConfig {
                                // This dialog is shown with isManaged set to false.
                                override var isManaged = false
                            },
                            emptyList()
                        ) as CallOfLayerDialog
                    )
                }
            } else {
                // With no reminder needed, the restriction check runs, and it starts posting.
                controller.checkRestrictionAndStartToPost(controller.activity)
            }
        }
    }

    class SecondaryLayerConfig : DialogConfig {
        override var isManaged = false
    }

    class ManagedLayerConfig : DialogConfig {
        override var isManaged = false
    }
}
