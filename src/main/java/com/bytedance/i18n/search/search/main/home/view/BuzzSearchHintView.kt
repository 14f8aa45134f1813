/*
 * Renders one search chip on the search home and reports analytics for it. The caller binds it in
 * one of three ways: setHintItem for a history word, bindSuggestion for a corrected query, or
 * bindSearchBarWord for a trending bar word. Each bind sets 12sp text, hides the type icon and
 * gives the text new layout params with new margins. History chips keep their index and line in
 * fields that sendImpressionEvent and onHintClick later read, together with the text currently
 * shown, to build a SearchHistoryWordEvent for the event bus, so setHintItem and setHistoryLine
 * must run before either of those is called.
 */
package com.bytedance.i18n.search.search.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.model.BuzzSearchBarWord
import com.ss.android.buzz.model.CorrectItem
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.uilib.utils.DensityUtils
import world.social.group.video.share.R

class BuzzSearchHintView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleImpressionConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        ConstraintLayout.inflate(context, R.layout.jh, this)
        // Only the right and bottom sides get padding, 8dp converted for this context; left and
        // top stay 0.
        setPadding(0, 0, DensityUtils.dp2px(8, context).toInt(), DensityUtils.dp2px(8, context).toInt())
    }

    /**
     * Both stay 0 until set and become the rank and line of every history event this view sends,
     * so a reused chip must be given both again.
     */
    private var hintIndex = 0
    private var historyLine = 0

    /** Binds a search history word at its index in the history. */
    fun setHintItem(item: String, index: Int) {
        // The text goes through setHintText, which also replaces the layout params with those of a
        // plain chip.
        setHintText(item)
        hintIndex = index
    }

    /** The zero-based line of the history block that this word sits on. */
    fun setHistoryLine(line: Int) {
        historyLine = line
    }

    fun sendImpressionEvent(position: String?) = sendHistoryEvent("search_history_word_show", position)

    fun onHintClick(position: String?) = sendHistoryEvent("search_history_word_click", position)

    private fun sendHistoryEvent(name: String, position: String?) {
        // The word is read back from the TextView when the event is sent, so it is whatever the
        // latest bind wrote there.
        val word = findViewById<TextView>(R.id.tv_search_hint).text.toString()
        BuzzEventBus.send(SearchHistoryWordEvent(name, word, hintIndex, historyLine, position))
    }

    /** A history word of the search home, shown or tapped. */
    class SearchHistoryWordEvent(
        @Transient private val name: String,
        @SerializedName("word") val word: String,
        @SerializedName("rank") val rank: Int,
        @SerializedName("line") val line: Int,
        @SerializedName("position") val position: String?
    ) : AsyncEvent() {
        override fun getEventName(): String = name
    }

    fun setHintText(hint: String) {
        findViewById<TextView>(R.id.tv_search_hint).textSize = 12.0f
        findViewById<TextView>(R.id.tv_search_hint).text = hint
        // Gone, so the icon takes no space and the margins below set the chip's size.
        findViewById<SSImageView>(R.id.iv_search_type).visibility = View.GONE
        // These params are built fresh rather than copied, so any size set in
        // the layout is dropped for plain hints.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val context: Context? = getContext()
        if (context != null) {
            // The margins are 12dp left and right and 8dp top and bottom, and toInt truncates each
            // one to whole pixels (24.75 becomes 24); with no context the chip keeps zero margins.
            layoutParams.setMargins(DimensionUtils.dpToPx(context, 12.0f).toInt(), DimensionUtils.dpToPx(context, 8.0f).toInt(), DimensionUtils.dpToPx(context, 12.0f).toInt(), DimensionUtils.dpToPx(context, 8.0f).toInt())
        }
        findViewById<TextView>(R.id.tv_search_hint).layoutParams = layoutParams
    }

    fun bindSuggestion(correctItem: CorrectItem) {
        findViewById<TextView>(R.id.tv_search_hint).textSize = 12.0f
        val textView = findViewById<TextView>(R.id.tv_search_hint)
        textView.text = correctItem.text.trim()
        findViewById<SSImageView>(R.id.iv_search_type).visibility = View.GONE
        val layoutParams = findViewById<TextView>(R.id.tv_search_hint).layoutParams
        // Unlike setHintText, this copies the current params, so the width and height from the
        // layout survive and only the margins change.
        val layoutParams2 = LinearLayout.LayoutParams(layoutParams)
        // setHintText never sets a background, so a chip rebound as a plain hint after this keeps
        // this background.
        findViewById<LinearLayout>(R.id.ll_search_hint).setBackgroundResource(R.drawable.it)
        val context: Context? = getContext()
        if (context != null) {
            // Suggestion chips get 9dp top and bottom, one dp more than the other two binds.
            layoutParams2.setMargins(DimensionUtils.dpToPx(context, 12.0f).toInt(), DimensionUtils.dpToPx(context, 9.0f).toInt(), DimensionUtils.dpToPx(context, 12).toInt(), DimensionUtils.dpToPx(context, 9.0f).toInt())
        }
        findViewById<TextView>(R.id.tv_search_hint).layoutParams = layoutParams2
    }

    fun bindSearchBarWord(buzzSearchBarWord: BuzzSearchBarWord, position: Int) {
        findViewById<TextView>(R.id.tv_search_hint).textSize = 12.0f
        val textView = findViewById<TextView>(R.id.tv_search_hint)
        val word = buzzSearchBarWord.word
        // A null word sets null text, which the TextView shows as empty, and the event below is
        // then skipped.
        textView.text = word?.trim()
        findViewById<SSImageView>(R.id.iv_search_type).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_search_hint).setBackgroundResource(R.drawable.it)
        val layoutParams = findViewById<TextView>(R.id.tv_search_hint).layoutParams
        val layoutParams2 = LinearLayout.LayoutParams(layoutParams)
        val context: Context? = getContext()
        if (context != null) {
            layoutParams2.setMargins(DimensionUtils.dpToPx(context, 12.0f).toInt(), DimensionUtils.dpToPx(context, 8.0f).toInt(), DimensionUtils.dpToPx(context, 12).toInt(), DimensionUtils.dpToPx(context, 8.0f).toInt())
        }
        findViewById<TextView>(R.id.tv_search_hint).layoutParams = layoutParams2
        // The event carries the untrimmed word and is sent on every call, so binding the same word
        // again reports it again.
        val eventWord = buzzSearchBarWord.word
        if (eventWord != null) {
            val id = buzzSearchBarWord.id
            // A missing id is sent as 0 in both id slots of the event.
            val longValue = id ?: 0L
            val id2 = buzzSearchBarWord.id
            BuzzEventBus.send(BuzzEvents.SearchBarWordEvent(longValue, id2 ?: 0L, "trending", position, eventWord, "top_bar"))
        }
    }
}
