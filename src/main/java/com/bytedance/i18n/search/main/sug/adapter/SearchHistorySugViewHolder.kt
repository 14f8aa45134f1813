/*
 * Renders one search-history suggestion row in the same order as the normal suggestion row. The
 * event parameters are built first, and a deduplicated impression event is sent when the row
 * becomes visible. Once the item has a word, bind highlights the hint, sets the icon and installs
 * two debounced click listeners. Visibility is watched on the sug_history_root child rather than
 * on the root. A row tap labels its SearchParam "history" and reaches SearchViewModel through
 * ViewModelProviders.of.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.article.common.impression.ImpressionView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.highlight.SearchHighlighter
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.search.model.SearchActionSource
import com.bytedance.i18n.search.model.SearchHistorySugItem
import com.bytedance.i18n.search.model.SearchParam
import com.bytedance.i18n.search.statistics.SearchWordsReporter
import com.bytedance.i18n.search.statistics.SugClickEvent
import com.bytedance.i18n.search.statistics.SugImpressionEvent
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class SearchHistorySugViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * A tap on the fill icon hands the word to wordFilling with no report or event; interval is
     * stored, while debounceInterval goes to the base class.
     */
    class HistorySugFillingClickListener(
        private val interval: Long,
        debounceInterval: Long,
        private val word: String,
        private val holder: SearchHistorySugViewHolder,
        private val item: SearchHistorySugItem,
        private val wordFilling: (String) -> Unit,
        private val eventParamHelper: EventParamHelper,
        private val wordSelect: (SearchParam) -> Unit,
        private val impressionProvider: SugImpressionParams

    ) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            wordFilling.invoke(word)
        }
    }

    class HistorySugClickListener(
        private val interval: Long,
        debounceInterval: Long,
        private val word: String,
        private val holder: SearchHistorySugViewHolder,
        private val item: SearchHistorySugItem,
        private val wordFilling: (String) -> Unit,
        private val eventParamHelper: EventParamHelper,
        private val wordSelect: (SearchParam) -> Unit,
        private val impressionProvider: SugImpressionParams

    ) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            // A missing search_enter_from becomes an empty string before reporting.
            var enterForm = eventParamHelper.getParam("search_enter_from")
            if (enterForm == null) {
                enterForm = ""
            }
            // The first argument is "sug" for history rows too; only the SearchParam source label
            // differs.
            SearchWordsReporter.report("sug", enterForm, item)
            holder.rootView.context?.let { ContextUtils.getActivity(it) }?.let {
                // ViewModelProviders.of(activity) uses the activity's view model store, so this is
                // the same SearchViewModel instance that buildEventParams reads.
                ViewModelProviders.of(it).get(SearchViewModel::class.java).setKeyword("sug")
            }
            AsyncEventDispatcher.dispatch(SugClickEvent(eventParamHelper))
            // wordSelect runs last, after the report, the keyword and the click event.
            wordSelect.invoke(SearchParam(word, "history", SearchActionSource.SEARCH_SUG))
        }
    }
    /**
     * Reused across binds as the holder is recycled.
     */
    private val highlighter = SearchHighlighter()

    fun bind(
        item: SearchHistorySugItem,
        eventParamHelper: EventParamHelper,
        impressionProvider: SugImpressionParams,
        wordSelect: (SearchParam) -> Unit,
        wordFilling: (String) -> Unit
    ) {
        // Built before the word check so the impression listener can capture them; both click
        // listeners share this object.
        val params = buildEventParams(eventParamHelper, item)
        val lifecycleOwner = rootView.context?.let { ContextUtils.getActivity(it) }?.toLifecycleOwner()
        // If no activity resolves, or sug_history_root is not a SimpleImpressionConstraintLayout,
        // no impression listener is set.
        lifecycleOwner?.let {
            // Sends the event once per word when the item becomes visible
            (rootView.findViewById<View>(R.id.sug_history_root) as? SimpleImpressionConstraintLayout)?.setImpressionListener { isSeen ->
                if (isSeen) {
                    // Key example: wordId null, word "cat" and clickQuery "cat" give
                    // "null_cat_cat", so rows without a wordId still dedupe by their text.
                    SugImpressionEvent(params).sendEventNoDuplicate(lifecycleOwner,
                        "${item.wordId}_${item.word}_${item.clickQuery}")
                }
            }
        }
        // Rows with no word stop here. Their click listeners are cleared, and text, icon and
        // impression binding are all skipped.
        val word = item.word ?: run {
            // Clears the listeners left by the row this recycled holder showed before.
            rootView.findViewById<SimpleImageView>(R.id.search_history_sug_filling).setOnClickListener(null)
            rootView.setOnClickListener(null)
            return
        }
        rootView.findViewById<SSTextView>(R.id.search_history_sug_hint).also {
            highlighter.highlight(word, item, it)
        }
        with(rootView.findViewById<SimpleImageView>(R.id.search_history_sug_icon)) {
            setImageResource(R.drawable.atv)
            setColorFilter(this@SearchHistorySugViewHolder.rootView.context.resources.getColor(R.color.aq))
        }
        // Both listeners take the same arguments; the first DEFAULT_INTERVAL is stored as interval
        // and the second sets the debounce window.
        rootView.findViewById<SimpleImageView>(R.id.search_history_sug_filling).setOnClickListener(HistorySugFillingClickListener(DebouncedClickListener.DEFAULT_INTERVAL,
            DebouncedClickListener.DEFAULT_INTERVAL, word, this@SearchHistorySugViewHolder, item, wordFilling, params, wordSelect, impressionProvider))
        rootView.setOnClickListener(HistorySugClickListener(
            DebouncedClickListener.DEFAULT_INTERVAL,
            DebouncedClickListener.DEFAULT_INTERVAL,
            word,
            this@SearchHistorySugViewHolder,
            item,
            wordFilling,
            params,
            wordSelect,
            impressionProvider))
        (rootView as? ImpressionView)?.also {
            with(impressionProvider.impressionManager) {
                // This is reached only when the root implements ImpressionView; the item must
                // implement ImpressionItem or the cast throws.
                bind(impressionProvider.impressionGroup, item as ImpressionItem, it)
            }
        }
    }

    /**
     * Holds the same fields as the normal row: the fixed click-by and position tags plus the
     * item's ids and queries, with wordId defaulting to 0L.
     */
    private fun buildEventParams(parent: EventParamHelper, item: SearchHistorySugItem) =
        EventParamHelper(parent, SearchHistorySugViewHolder::class.java.name).apply {
            put("enter_profile_click_by", "SUG")
            put("topic_click_position", "sug")

            put("word_id", item.wordId ?: 0L)
            put("raw_query", item.rawQuery)
            put("click_query", item.clickQuery,true)

            put("sug_search_id", item.sugSearchId)
            put("impr_id", item.imprId)
            // Page and primaryTypeKey from the activity's SearchViewModel are added only when an
            // activity resolves.
            rootView.context?.let { ContextUtils.getActivity(it) }?.let { activity ->
                val viewModel = ViewModelProvider(activity).get(SearchViewModel::class.java)
                put("associate_cnt",viewModel.page)
                put("helo_sug_position", viewModel.primaryTypeKey)
            }
        }
}
