/*
 * Renders one normal suggestion row and wires its tracking and taps. bind first builds the row's
 * event parameters, then, when an activity resolves, registers a visibility listener that sends a
 * deduplicated impression event. If the item has a word, bind highlights the hint, tints the icon
 * and installs two debounced click listeners that share those parameters. The fill icon hands the
 * word to wordFilling. A row tap reports the word, sets the keyword on the activity-scoped
 * SearchViewModel, dispatches a click event and then calls wordSelect.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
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
import com.bytedance.i18n.search.model.SearchNormalSugItem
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

class NormalSugViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Each holder has one highlighter, reused on every bind as the holder is recycled across rows.
     */
    private val highlighter = SearchHighlighter()

    fun bind(
        eventParamHelper: EventParamHelper,
        item: SearchNormalSugItem,
        impressionProvider: SugImpressionParams,
        wordSelect: (SearchParam) -> Unit,
        wordFilling: (String) -> Unit
    ) {
        // These are built before the word check so the impression listener registered next can
        // capture them; the same object later backs both click listeners.
        val params = buildEventParams(eventParamHelper, item)
        // Resolves the activity behind the view's context; when none is found, no impression
        // listener is set on this bind.
        val lifecycleOwner = rootView.context?.let { ContextUtils.getActivity(it) }?.toLifecycleOwner()
        lifecycleOwner?.let {
            // Sends the event once per word when the item becomes visible
            (rootView as? SimpleImpressionConstraintLayout)?.setImpressionListener { isSeen ->
                if (isSeen) {
                    // The dedup key joins wordId, word and clickQuery, e.g. 12, "cat" and "cats"
                    // give "12_cat_cats"; a null field is written as the text null by the string
                    // template.
                    SugImpressionEvent(params).sendEventNoDuplicate(
                        lifecycleOwner,
                        "${item.wordId}_${item.word}_${item.clickQuery}"
                    )
                }
            }
        }
        // With no word, the click listeners are cleared, and text, icon and impression binding are
        // all skipped for this row.
        val word = item.word ?: run {
            // Clearing is needed because holders are recycled: a listener left from an earlier row
            // would still hold that row's word.
            rootView.findViewById<SimpleImageView>(R.id.search_normal_sug_filling).setOnClickListener(null)
            rootView.setOnClickListener(null)
            return
        }
        rootView.findViewById<SSTextView>(R.id.search_normal_sug_hint).also {
            // The highlighter takes the word plus the whole item and writes the styled text into
            // the hint view.
            highlighter.highlight(word, item, it)
        }
        with(rootView.findViewById<SimpleImageView>(R.id.search_normal_sug_icon)) {
            setImageResource(R.drawable.atw)
            val context = this@NormalSugViewHolder.rootView.context
            if (context != null) {
                // The tint is applied only when a context is available; the icon image is set
                // either way.
                setColorFilter(ContextCompat.getColor(context, R.color.ar))
            }
        }
        // Each listener gets DEFAULT_INTERVAL twice: the first is kept as interval, the second is
        // the debounce window passed to DebouncedClickListener.
        rootView.findViewById<SimpleImageView>(R.id.search_normal_sug_filling).setOnClickListener(
            NormalSugFillingClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                DebouncedClickListener.DEFAULT_INTERVAL,
                word,
                this@NormalSugViewHolder,
                item,
                wordFilling,
                params,
                wordSelect,
                impressionProvider
            )
        )
        rootView.setOnClickListener(
            NormalSugClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                DebouncedClickListener.DEFAULT_INTERVAL,
                word,
                this@NormalSugViewHolder,
                item,
                wordFilling,
                params,
                wordSelect,
                impressionProvider
            )
        )
        (rootView as? ImpressionView)?.also {
            with(impressionProvider.impressionManager) {
                // This is reached only when the root view implements ImpressionView; the cast
                // throws if the item does not implement ImpressionItem.
                bind(impressionProvider.impressionGroup, item as ImpressionItem, it)
            }
        }
    }

    /**
     * Creates a child helper named after this class from the binder's helper and fills it with the
     * row's tracking fields.
     */
    private fun buildEventParams(parent: EventParamHelper, item: SearchNormalSugItem) =
        EventParamHelper(parent, NormalSugViewHolder::class.java.name).apply {
            put("enter_profile_click_by", "SUG")
            put("topic_click_position", "sug")

            // A missing wordId is reported as 0L rather than left out.
            put("word_id", item.wordId ?: 0L)
            put("raw_query", item.rawQuery)
            put("click_query", item.clickQuery, true)

            put("sug_search_id", item.sugSearchId)
            put("impr_id", item.imprId)
            // associate_cnt and helo_sug_position are added only when an activity resolves;
            // ViewModelProvider(activity) gives the activity-scoped SearchViewModel, the same one
            // whose keyword a row tap sets.
            rootView.context?.let { ContextUtils.getActivity(it) }?.let { activity ->
                val viewModel = ViewModelProvider(activity).get(SearchViewModel::class.java)
                put("associate_cnt", viewModel.page)
                put("helo_sug_position", viewModel.primaryTypeKey)
            }
        }

    class NormalSugFillingClickListener(
        private val interval: Long,
        debounceInterval: Long,
        private val word: String,
        private val holder: NormalSugViewHolder,
        private val item: SearchNormalSugItem,
        private val wordFilling: (String) -> Unit,
        private val eventParamHelper: EventParamHelper,
        private val wordSelect: (SearchParam) -> Unit,
        private val impressionProvider: SugImpressionParams

    ) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(v: View?) {
             v ?: return
             // The fill icon only passes the word to wordFilling; unlike a row tap, it sends no
             // report and no click event.
             wordFilling.invoke(word)
        }
    }

    class NormalSugClickListener(
        private val interval: Long,
        debounceInterval: Long,
        private val word: String,
        private val holder: NormalSugViewHolder,
        private val item: SearchNormalSugItem,
        private val wordFilling: (String) -> Unit,
        private val eventParamHelper: EventParamHelper,
        private val wordSelect: (SearchParam) -> Unit,
        private val impressionProvider: SugImpressionParams

    ) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            // A missing search_enter_from is reported as an empty string.
            var enterForm = eventParamHelper.getParam("search_enter_from")
            if (enterForm == null) {
                enterForm = ""
            }
            SearchWordsReporter.report("sug", enterForm, item)
            holder.rootView.context?.let { ContextUtils.getActivity(it) }?.let {
                // Sets the activity's search keyword to "sug" before wordSelect runs.
                ViewModelProvider(it).get(SearchViewModel::class.java).setKeyword("sug")
            }
            AsyncEventDispatcher.dispatch(SugClickEvent(eventParamHelper))
            // wordSelect is called last, after reporting and the click event, with "sugg" as the
            // source label and SEARCH_SUG as the action source.
            wordSelect.invoke(
                SearchParam(
                    word,
                    "sugg",
                    SearchActionSource.SEARCH_SUG
                )
            )
        }
    }
}
