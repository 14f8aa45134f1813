package com.ss.android.buzz.commentrepostlist

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.Stage
import world.social.group.video.share.R

/**
 * Builds the text of a comment row, and tells whether the account may take a step on it.
 */
object CommentContentHelper {
    /**
     * The comment text with its mentions, hashtags and links in the link colour, at textSize pixels
     * when that is positive. A span that reaches past the text is skipped.
     */
    fun buildContent(
        isDetail: Boolean,
        context: Context,
        content: String,
        spanItems: List<RichSpan.RichSpanItem>?,
        textSize: Int
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder(content)
        spanItems?.filter { it.start >= 0 && it.length > 0 && it.start + it.length <= content.length }?.forEach {
            val end = it.start + it.length
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.j)), it.start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (textSize > 0) {
                builder.setSpan(AbsoluteSizeSpan(textSize), it.start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }

    /** The offset in text of its character number position, counting an emoji as one character. */
    fun getSpanOffset(context: Context, text: String, position: Int): Int {
        val count = text.codePointCount(0, text.length)
        return text.offsetByCodePoints(0, position.coerceIn(0, count))
    }

    /** Whether the account may take the step; with a screen up, a blocked step shows why. */
    fun isStageEnabled(stage: Stage): Boolean {
        val checker = ClassRegistry.require(AccountStatusChecker::class.java)
        val activity = ActivityStack.getTopActivity() as? FragmentActivity
        return if (activity != null) checker.checkAccountStatusWithHintDialog(activity, stage) else checker.isAccountAvailable()
    }
}
