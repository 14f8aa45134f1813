/*
 * Renders a titled section of suggested search words as chips in a flow layout. It reports chip
 * clicks and impressions to caller-supplied callbacks. Callers register the click and show
 * actions, then call bindGuessListItem with a TrendsGuessSection. Each bind clears the old chips
 * and adds one BuzzSearchHintView per guess. Both callbacks receive the guess and its index in the
 * list.
 */
package com.bytedance.i18n.search.search.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.business.trends.model.TrendsGuess
import com.bytedance.i18n.business.trends.model.TrendsGuessSection
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.HorizontalFlowLayout
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import android.view.View
import world.social.group.video.share.R

/**
 * guess you wanna search for
 */
class BuzzGuessSearchListView(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SimpleImpressionConstraintLayout(context, attrs, defStyle) {
    /**
     * A null value means clicks are ignored. The action is read at click time, so setting it after
     * binding still takes effect.
     */
    private var guessItemClickAction: ((TrendsGuess, Int) -> Unit)? = null
    /**
     * A null value means impressions are ignored. Like the click action, it is read when the event
     * fires.
     */
    private var guessItemShowAction: ((TrendsGuess, Int) -> Unit)? = null

    init {
        ConstraintLayout.inflate(context, R.layout.jg, this)
    }

    fun setGuessItemClickAction(action: (TrendsGuess, Int) -> Unit) {
        guessItemClickAction = action
    }

    fun setGuessItemShowAction(action: (TrendsGuess, Int) -> Unit) {
        guessItemShowAction = action
    }

    fun bindGuessListItem(section: TrendsGuessSection?) {
        // The maximum line count defaults to 4 when either the section or its maxLine is null.
        findViewById<HorizontalFlowLayout>(R.id.rv_flex).setMaxLine(section?.maxLine ?: 4)
        // Old chips are removed first so that rebinding replaces them instead of appending to
        // them.
        findViewById<HorizontalFlowLayout>(R.id.rv_flex).removeAllViews()
        // A null section or a null guessList leaves the flow layout empty.
        section?.guessList?.forEachIndexed { index, bean ->
            BuzzSearchHintView(context).apply {
                setHintText(bean.word)
                setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onDebouncedClick(v: View?) {
                        if (v != null) {
                            guessItemClickAction?.invoke(bean, index)
                        }
                    }
                })
                // Only impressions with selected set to true are reported. For example, when the
                // third chip becomes visible, the show action is invoked with index 2.
                setImpressionListener { selected ->
                    if (selected) {
                        guessItemShowAction?.invoke(bean, index)
                    }
                }
            }.apply {
                // The qualified this is needed because, inside apply, a plain findViewById would
                // search the hint view itself.
                this@BuzzGuessSearchListView.findViewById<HorizontalFlowLayout>(R.id.rv_flex).addView(this)
            }
        }
        // The title is made visible on every bind. With a null section its text is set to null.
        findViewById<TextView>(R.id.tv_flex_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_flex_title).text = section?.title
    }
}
