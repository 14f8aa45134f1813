/*
 * Runs the title input of the simple repost dialog on top of BaseInputController, which calls
 * these overrides. Title creation and every title change re-sort the trace params as a repost with
 * or without text, and changes also refresh the title hint. The first show sends one
 * RepostBoxStatEvent. Gaining focus puts the caret at the start and opens the keyboard after a
 * delay. Length updates redraw the counter and color the overflow.
 */
package com.bytedance.i18n.ugc.publish.simplerepost.controller

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.event.RepostBoxStatEvent
import com.bytedance.i18n.ugc.publish.simple.base.bean.PublishState
import com.bytedance.i18n.ugc.publish.simple.base.controller.BaseInputController
import com.bytedance.i18n.ugc.publish.simplerepost.section.InputSectionView
import com.bytedance.i18n.ugc.publish.simplerepost.viewmodel.SimpleRepostViewModel
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.bytedance.i18n.ugc.publish.title.ui.EditTextForUGCPoemPost
import com.bytedance.i18n.ugc.settings.UgcPublishSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.event.send
import com.ss.android.dynamic.publisher.base.BaseCommentInputView
import com.ss.android.uilib.base.page.DialogFragmentBase
import world.social.group.video.share.R

class InputController(dialogFragment: DialogFragmentBase, viewModel: SimpleRepostViewModel, inputSectionView: InputSectionView, popupFragmentContainer: ViewGroup) : BaseInputController(dialogFragment, viewModel, inputSectionView, popupFragmentContainer) {
    /**
     * Instance flag, separate from the onShow parameter of the same name; it becomes false after
     * the first onShow and stays false.
     */
    private var firstEnter = true

    override fun getDefaultTitle(): String {
        // Falls back to the localized default string only when backupHost is null.
        return UgcSettingsReader.backupHost ?: dialogFragment.getString(R.string.Repost_default)
    }

    private fun reportRepostStat() {
        (viewModel as? SimpleRepostViewModel)?.run {
            with(dialogFragment.eventParamHelper) {
                // Missing string params default to "" and numbers to 0. Guide card and icon tip
                // flags become 0 when repostOnSiteInfo is null. The position argument is fixed to
                // "repost_box".
                val event = RepostBoxStatEvent(
                    metaParam.parentGroupId,
                    getLong("impr_id", 0L),
                    getString("article_class", ""),
                    getString("article_sub_class", ""),
                    getString("category_name", ""),
                    getInt("is_followed", 0),
                    getString("media_id", ""),
                    getString("media_name", ""),
                    getString("media_type", ""),
                    getString("action_position", ""),
                    metaParam.rootItemId,
                    getString("topic_id", ""),
                    getString("view_tab", ""),
                    getString("enter_sub_tab", ""),
                    "repost_box",
                    getString("detail_type", ""),
                    getString("enter_from", ""),
                    traceParams.traceId,
                    traceParams.clickBy,
                    getString("repost_gid", ""),
                    getString("comment_id", ""),
                    getString("comment_type", ""),
                    metaParam.repostOnSiteInfo?.repostGuideCardShow ?: 0,
                    metaParam.repostOnSiteInfo?.repostIconTipShow ?: 0,
                    BaseCommentInputView.position
                )
                // A media label is attached only when it is present and non-empty.
                getString("media_label")?.takeIf { it.isNotEmpty() }?.let {
                    event.setMediaLabel(it)
                }
                send(event)
            }
        }
    }

    override fun createTitleInfo(titleBean: UgcTitleBean): PublishTitleInfo {
        val job = PublishTitleInfo.from(titleBean)
        // Classifies the trace type from the initial title, before any edit arrives through
        // onTitleChanged.
        updateTraceParams(isTitleEmptyOrSame(job))
        return job
    }

    override fun onTitleChanged(info: PublishTitleInfo) {
        super.onTitleChanged(info)
        // The hint is computed from the new info, but it is cleared whenever
        // inputState.currentTitle already has text.
        setTitleHint(getRepostTitleHint(info))
        updateTraceParams(isTitleEmptyOrSame(info))
    }

    private fun updateTraceParams(noTitle: Boolean) {
        // Builds new params that keep traceId and clickBy and change only the type.
        viewModel.traceParams = UgcTraceParams(viewModel.traceParams.traceId, if (noTitle) UgcType.REPOST_WITHOUT_TEXT else UgcType.REPOST_WITH_TEXT, viewModel.traceParams.clickBy)
    }

    override fun onShow(firstEnter: Boolean) {
        super.onShow(firstEnter)
        // 只在第一次时上报
        if (this.firstEnter) {
            this.firstEnter = false
            reportRepostStat()
        }
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        super.onFocusChanged(hasFocus)
        if (hasFocus) {
            (inputSectionView as? InputSectionView)?.let {
                with(it) {
                    // Puts the caret at the start of the field before focusing it.
                    findViewById<EditTextForUGCPoemPost>(R.id.edittext).setSelection(0)
                    findViewById<EditTextForUGCPoemPost>(R.id.edittext).requestFocus()
                    // The keyboard is shown through a Runnable posted 100 ms later on the section
                    // view.
                    postDelayed(ShowKeyboardTask(this),100)
                }

            }
        }
    }

    class ShowKeyboardTask(private val view: InputSectionView) : Runnable {
        override fun run() {
            CoreUtils.KEYBOARD.showKeyboard(view.editText)
        }
    }

    /**
     * A title counts as having no text when it is empty or unchanged. For example, title "abc"
     * with originTitle "abc" gives true, so the type becomes REPOST_WITHOUT_TEXT.
     */
    private fun isTitleEmptyOrSame(titleInfo: PublishTitleInfo): Boolean {
        return titleInfo.title.isEmpty() || titleInfo.title == titleInfo.originTitle
    }

    fun getRepostTitleHint(titleItem: PublishTitleInfo): String? {
        if (inputState.currentTitle.title.isNotEmpty()) {
            return null
        } else {
            val title = titleItem.title
            // Returns the hint, with a leading space, only for a non-empty title whose length is
            // at most UgcPublishSettings.isLocalCacheEnabled.
            return if (title.isNotEmpty() && title.length <= UgcPublishSettings.isLocalCacheEnabled)
                " " + dialogFragment.getString(R.string.repost_title_hint)
            else
                null
        }
    }

    override fun onTitleLengthChanged(state: PublishState) {
        // 显示标题字数，超出上限时给超出的字数标色
        val text = if (!state.isOverLimit) {
            "${state.currentLength}/${state.maxLength}"
        } else {
            // For currentLength 130 and maxLength 120, num is "-10" and the text is "-10/120".
            val num = "-${state.currentLength - state.maxLength}"
            SpannableString("$num/${state.maxLength}").apply {
                // Colors only the num prefix, which is characters 0 up to num.length, and leaves
                // "/max" uncolored.
                setSpan(ForegroundColorSpan(CoreColorUtils.getColor(R.color.title_over_limit)), 0, num.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // The safe call skips the update when the section view has no counter view.
        inputSectionView.titleLengthLimitTextView?.text = text
    }
}
