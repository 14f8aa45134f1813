/*
 * Renders one guessed-search row. bindGuessSearchItem sends the show events and writes the word
 * into the title. For type 3 words it lets bindTip decide whether the tip sits beside the title or
 * on its own line, and that choice sets the row's vertical padding. A click sends the click
 * events, records a keyword on the activity's SearchViewModel and then hands a SearchParam to the
 * caller's wordSelect callback.
 */
package com.bytedance.i18n.search.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.model.GuessWord
import com.bytedance.i18n.search.search.model.SearchActionSource
import com.bytedance.i18n.search.model.SearchParam
import com.bytedance.i18n.search.statistics.TrendingWordsClickEvent
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.event.GuessSearchClickEvent
import com.ss.android.buzz.event.GuessSearchShowEvent
import com.ss.android.buzz.event.TrendingWordsShowEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.util.setSafeOnClickListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class GuessSearchItemView(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * The layout is inflated at construction, before any bind call, because every findViewById
     * lookup below expects its children to exist.
     */
    init {
        inflate(context, R.layout.search_guess_item, this)
    }

    constructor(context: Context) : this(context, null, 0)

    /**
     * Fills both tip views and shows the first one when the tip fits beside the title,
     * the second one otherwise. Returns whether the tip fits.
     */
    private fun bindTip(guessWord: GuessWord): Boolean {
        val screenWidth = ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext())
        // Row width left after 56dp is set aside; on a 1080px screen at density 3 that is 1080 -
        // 168 = 912px.
        val available = (screenWidth - 56.dpToPx().toInt()).toFloat()
        val titleView = findViewById<SSTextView>(R.id.search_guess_item_title)
        // Space left beside the title: a 600px title leaves 312px, so a 280px tip fits inline and
        // a 330px tip does not.
        val measureText = available - titleView.paint.measureText(guessWord.text)
        val tipView = findViewById<SSTextView>(R.id.search_guess_item_tip1)
        val fitsInline = measureText >= tipView.paint.measureText(guessWord.tip)
        findViewById<SSTextView>(R.id.search_guess_item_tip1).text = guessWord.tip
        findViewById<SSTextView>(R.id.search_guess_item_tip2).text = guessWord.tip
        val tip = guessWord.tip
        // An empty tip hides both views, but the width test above still decides the return value
        // and with it the row's padding.
        if (tip.isNullOrEmpty()) {
            findViewById<SSTextView>(R.id.search_guess_item_tip1).visibility = View.GONE
            findViewById<SSTextView>(R.id.search_guess_item_tip2).visibility = View.GONE
        } else {
            // Exactly one of the two tip views shows.
            findViewById<SSTextView>(R.id.search_guess_item_tip1).visibility = if (fitsInline) View.VISIBLE else View.GONE
            findViewById<SSTextView>(R.id.search_guess_item_tip2).visibility = if (fitsInline) View.GONE else View.VISIBLE
        }
        return fitsInline
    }

    /**
     * Sends one trending-words event and one guess-search event per call, and every bind calls
     * this, so each rebind reports again.
     */
    private fun reportShow(guessWord: GuessWord, index: Int, imprId: String?, position: String?, preGroupId: Long?) {
        sendEvent(
            TrendingWordsShowEvent(
                imprId.toString(), guessWord.id.toString(), "recom_search", index, guessWord.text,
                "search_interim_page"
            )
        )
        // Type 3 is labelled just_watch; null and every other type are labelled normal.
        val type = guessWord.type
        sendEvent(
            GuessSearchShowEvent(
                guessWord.text, index, position, if (type != null && type == 3) "just_watch" else "normal",
                preGroupId.toString()
            )
        )
    }

    private fun reportClick(guessWord: GuessWord, index: Int, imprId: String?, position: String?, preGroupId: Long?) {
        sendEvent(
            TrendingWordsClickEvent(
                imprId.toString(), guessWord.id.toString(), "recom_search", index, guessWord.text,
                "search_interim_page"
            )
        )
        val type = guessWord.type
        sendEvent(
            GuessSearchClickEvent(
                guessWord.text, index, position, if (type != null && type == 3) "just_watch" else "normal",
                preGroupId.toString()
            )
        )
    }

    /**
     * index, imprId, position and preGroupId only feed the analytics events; wordSelect receives
     * the search request on click.
     */
    fun bindGuessSearchItem(
        data: GuessWord,
        eventParamHelper: EventParamHelper,
        wordSelect: (SearchParam) -> Unit,
        compactBottom: Boolean,
        applyTopPadding: Boolean,
        index: Int,
        imprId: String?,
        position: String?,
        preGroupId: Long?
    ) {
        reportShow(data, index, imprId, position, preGroupId)
        findViewById<SSTextView>(R.id.search_guess_item_title).text = data.text
        val type = data.type
        val fitsInline: Boolean
        // Only type 3 words show a tip; for all others fitsInline is forced true, which picks the
        // inline paddings.
        if (type == null || type != 3) {
            findViewById<SSTextView>(R.id.search_guess_item_tip1).visibility = View.GONE
            findViewById<SSTextView>(R.id.search_guess_item_tip2).visibility = View.GONE
            fitsInline = true
        } else {
            fitsInline = bindTip(data)
        }
        val constraintLayout = findViewById<ConstraintLayout>(R.id.search_guess_item_layout)
        val startPadding = findViewById<ConstraintLayout>(R.id.search_guess_item_layout).paddingStart
        // With applyTopPadding the top is 14dp when inline or without a tip and 10dp when the tip
        // wraps; otherwise the current top padding is kept.
        val topPadding = if (applyTopPadding) {
            (if (fitsInline) 14 else 10).dpToPx().toInt()
        } else {
            findViewById<ConstraintLayout>(R.id.search_guess_item_layout).paddingTop
        }
        val endPadding = findViewById<ConstraintLayout>(R.id.search_guess_item_layout).paddingEnd
        // compactBottom overrides the tip layout with 6dp; otherwise it is 19dp inline and 15dp
        // wrapped, so a type 3 word with a wrapping tip gets 15dp.
        val bottomPadding = (if (compactBottom) 6 else if (fitsInline) 19 else 15).dpToPx().toInt()
        constraintLayout.setPadding(startPadding, topPadding, endPadding, bottomPadding)
        findViewById<ConstraintLayout>(R.id.search_guess_item_layout).setSafeOnClickListener { view ->
            reportClick(data, index, imprId, position, preGroupId)
            // The keyword is set only when the context resolves to an AppCompatActivity, and it is
            // set before wordSelect runs below.
            val context = view.context
            if (context != null) {
                val activity: AppCompatActivity? = ContextUtils.getActivity(context)
                if (activity != null) {
                    // Keyed to the activity, so this is the same SearchViewModel instance that any
                    // other ViewModelProvider(activity) lookup in that activity gets.
                    val searchViewModel = ViewModelProvider(activity).get(SearchViewModel::class.java)
                    val wordType = data.type
                    searchViewModel.setKeyword(
                        if (wordType == null || wordType != 3) "guess_search_normal" else "guess_search_just_watch"
                    )
                }
            }
            val text = data.text
            // A null word text skips the callback, after the click events and keyword have already
            // been sent.
            if (text != null) {
                wordSelect(SearchParam(text, "rec_search", SearchActionSource.MODEL_WORD))
            }
        }
    }
}
