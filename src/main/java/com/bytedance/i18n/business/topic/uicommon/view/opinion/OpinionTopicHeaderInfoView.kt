/*
 * Shows a topic header with a prize line and a deadline line, or hides itself entirely when both
 * are empty. bindDeadline turns a millisecond deadline into a dd/MM/yyyy date and picks one of two
 * string resources by whether the deadline has passed. bind passes raw title and subtitle texts
 * instead. Both end in bindTexts, which sets the visibility of every child view and places the
 * deadline text in one of two text views depending on whether a prize text is present.
 */
package com.bytedance.i18n.business.topic.uicommon.view.opinion

import android.content.Context
import android.ss.com.uilanguage.LanguageManager
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class OpinionTopicHeaderInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    /**
     * Padding top read from the inflated layout in onFinishInflate; it stays 0 until inflation
     * finishes.
     */
    var topPadding: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        topPadding = paddingTop
    }

    // The deadline is given in milliseconds; the date formatter takes seconds.
    fun bindDeadline(prizeOfWinner: String?, deadline: Long?) {
        var clickable: Boolean
        var deadlineText: String?
        if (deadline == null) {
            clickable = false
            deadlineText = null
        } else {
            val now = System.currentTimeMillis()
            val date = CoreUtils.dateFormatter.formatTimestamp(
                LanguageManager.getLocale(),
                "dd/MM/yyyy",
                deadline / 1000
            )
            // A deadline equal to the current time still counts as open: the <= comparison picks
            // R.string.azu and makes the header clickable, while any later time picks
            // R.string.azx.
            if (now <= deadline) {
                deadlineText = context.getString(R.string.azu, date)
                clickable = true
            } else {
                deadlineText = context.getString(R.string.azx, date)
                clickable = false
            }
        }

        this.bindTexts(prizeOfWinner, deadlineText, clickable)
    }

    /** The header's title and subtitle, in the prize and deadline slots; a header with no deadline is not clickable. */
    fun bind(title: String?, subtitle: String?) {
        bindTexts(title, subtitle, false)
    }

    /**
     * When both texts are null or empty, only this view is hidden, so child visibilities from an
     * earlier bind are left as they were. Otherwise, with no prize the deadline takes
     * opinion_deadline_text; with a prize, the prize is shown and the deadline moves to
     * opinion_deadline_text_2, which is hidden if the deadline is empty.
     */
    private fun bindTexts(prizeText: String?, deadlineText: String?, clickable: Boolean) {
        if (prizeText.isNullOrEmpty() && deadlineText.isNullOrEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        // The ongoing marker follows the clickable flag, and it is the only view that flag
        // affects.
        findViewById<View>(R.id.opinion_ongoing_text)?.visibility = if (clickable) View.VISIBLE else View.GONE
        if (prizeText.isNullOrEmpty()) {
            findViewById<SSTextView>(R.id.opinion_prize_text)?.visibility = View.GONE

            // This branch is reached only with a non-empty deadlineText, since the both-empty case
            // returned above.
            findViewById<SSTextView>(R.id.opinion_deadline_text).text = deadlineText
            findViewById<SSTextView>(R.id.opinion_deadline_text)?.visibility = View.VISIBLE
            findViewById<SSTextView>(R.id.opinion_deadline_text_2)?.visibility = View.GONE
        } else {
            findViewById<SSTextView>(R.id.opinion_prize_text).apply {
                text = prizeText
            }

            findViewById<SSTextView>(R.id.opinion_prize_text)?.visibility = View.VISIBLE

            findViewById<SSTextView>(R.id.opinion_deadline_text)?.visibility = View.GONE
            if (deadlineText.isNullOrEmpty()) {
                findViewById<SSTextView>(R.id.opinion_deadline_text_2)?.visibility = View.GONE
            } else {
                findViewById<SSTextView>(R.id.opinion_deadline_text_2).text = deadlineText
                findViewById<SSTextView>(R.id.opinion_deadline_text_2)?.visibility = View.VISIBLE
            }
        }
    }
}
