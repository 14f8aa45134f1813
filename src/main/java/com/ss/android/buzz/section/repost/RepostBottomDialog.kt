/*
 * Shows a bottom sheet for reposting whose layout is switched between two modes by
 * RepostShareHelper checks when the views are bound: direct repost buttons, or a titled
 * RepostOptionsView. Every button forwards to the RepostActionListener given through
 * setClickListener and then dismisses the sheet, and the title text may be replaced by a value
 * read from UgcSettingsReader.
 */
package com.ss.android.buzz.section.repost

import android.app.Activity
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.buzz.section.interactionbar.helper.RepostShareHelper
import com.ss.android.buzz.util.setDebounceOnClickListener
import com.ss.android.detailaction.ActionDialog
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class RepostBottomDialog(context: Activity) : ActionDialog(context) {
    override fun getLayoutRes(): Int = R.layout.feed_repost_options_bottom_dialog
    /**
     * Null until setClickListener is called; the two button lambdas read it at click time, so
     * while it is null a click only dismisses the sheet.
     */
    private var clickListener: RepostActionListener? = null

    fun setClickListener(clickListener: RepostActionListener) {
        this.clickListener = clickListener
    }

    override fun bindViews() {
        super.bindViews()

        applyRepostMode()

        findViewById<LinearLayout>(R.id.cl_fast_repost).setDebounceOnClickListener {
            clickListener?.onRepost()
            dismiss()
        }

        findViewById<LinearLayout>(R.id.cl_repost_with_comment).setDebounceOnClickListener {
            clickListener?.onRepostWithComment()
            dismiss()
        }

        // Unlike the lambdas above, this passes the listener's value at bind time, so
        // setClickListener has to run before bindViews for the options view to receive it; the
        // second argument dismisses the sheet.
        findViewById<RepostOptionsView>(R.id.repost_options_view).bind(clickListener) { dismiss() }
    }

    private fun applyRepostMode() {
        // Fast repost wins when both checks are true; when neither is true, the visibility set in
        // the layout file stays as it is.
        when {
            RepostShareHelper.shouldShowFastRepost() -> {
                showFastRepostMode()
            }
            RepostShareHelper.shouldShowRepostOptions() -> {
                showOptionsMode()
            }
        }

        // 设置中配置的转发标题
        UgcSettingsReader.cdnHost?.let { title ->
            findViewById<SSTextView>(R.id.repost_title).text = title
        }
    }

    /**
     * 展示快速转发模式
     * - 显示快速转发按钮
     * - 显示转发并评论按钮
     * - 隐藏转发标题
     * - 隐藏分享选项
     */
    private fun showFastRepostMode() {
        findViewById<LinearLayout>(R.id.cl_fast_repost).isVisible = true
        findViewById<LinearLayout>(R.id.cl_repost_with_comment).isVisible = true
        // 隐藏转发标题和分享选项
        findViewById<SSTextView>(R.id.repost_title).isGone = true
        findViewById<RepostOptionsView>(R.id.repost_options_view).isGone = true
    }

    /**
     * 展示仅分享选项模式
     * - 隐藏快速转发按钮
     * - 隐藏转发并评论按钮
     * - 显示转发标题
     * - 显示分享选项
     */
    private fun showOptionsMode() {
        findViewById<LinearLayout>(R.id.cl_fast_repost).isGone = true
        findViewById<LinearLayout>(R.id.cl_repost_with_comment).isGone = true
        // 显示转发标题和分享选项
        findViewById<SSTextView>(R.id.repost_title).isVisible = true
        findViewById<RepostOptionsView>(R.id.repost_options_view).isVisible = true
    }
}
