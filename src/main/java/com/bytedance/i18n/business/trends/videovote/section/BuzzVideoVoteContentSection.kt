/*
 * Renders a video vote module as a title, a rules subtitle with clickable rich spans, and a
 * horizontally scrolling three-row grid of vote options. onViewCreated wires the RecyclerView,
 * registers the item binder on the adapter and subscribes to VoteOptionsRequest actions.
 * onBindData then reads the VoteRulesTextModel from modelProvider, turns its articles into item
 * models and reports a show event. The items list is the state both paths share: a vote request
 * rebuilds it from the existing items and pushes the result to the adapter.
 */
package com.bytedance.i18n.business.trends.videovote.section

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.trends.videovote.BuzzVideoVoteItemBinder
import com.bytedance.i18n.business.trends.videovote.request.VoteOptionsRequest
import com.bytedance.i18n.business.trends.videovote.event.VoteShowEvent
import com.bytedance.i18n.business.trends.videovote.model.BuzzVideoVoteItemModel
import com.bytedance.i18n.business.trends.videovote.model.ImpressionHolder
import com.bytedance.i18n.business.trends.videovote.model.VoteRulesTextModel
import com.bytedance.i18n.business.trends.videovote.util.BuzzVideoVoteDiffCallback
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.richspan.RichSpanMovementMethod
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

/**
 * helper and impressionConfig are handed to the item binder, and helper also supplies the show
 * event's parameters.
 */
class BuzzVideoVoteContentSection(val helper: EventParamHelper, val impressionConfig: ImpressionHolder) : JigsawSection() {
    private var recyclerView: RecyclerView? = null
    private val adapter = SafeMultiTypeAdapter()

    /**
     * Fed each new list so that only the rows that changed are dispatched to the adapter.
     */
    private val dataHelper = BuzzVideoVoteDiffCallback()
    /**
     * Current option models: binding and the vote listener both replace this list, and
     * applySelection uses it as its starting point.
     */
    private var items = listOf<BuzzVideoVoteItemModel>()

    val modelProvider = SectionModelProvider()
    init {
        setLayoutId(R.layout.trends_video_vote_content_layout)
    }

    override fun onBindData() {
        super.onBindData()
        bindTitleAndSubtitle()
        updateItems()
        reportVoteEvent()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        setupRecyclerView()
        bindRecyclerAdapter()
        registerActionListener()
    }

    /**
     * Does nothing when buildItemModels returns null, so a bind with no data or no articles keeps
     * the rows already shown.
     */
    private fun updateItems() {
        buildItemModels()?.let {
            adapter.setItems(it)
            items = it
            dataHelper.update(items).calculateDiff().dispatchUpdatesTo(adapter)
        }
    }

    private fun registerItemBinder() {
        adapter.register(BuzzVideoVoteItemModel::class.java, BuzzVideoVoteItemBinder(helper, actionDispatcher(), impressionConfig))
    }

    private fun setupRecyclerView() {
        (findViewById(R.id.video_vote_content_recyclerview) as RecyclerView?)?.apply {
            recyclerView = this
            // With nested scrolling off, the horizontal grid does not take over scrolling from an
            // enclosing scroll parent.
            recyclerView?.isNestedScrollingEnabled = false
            recyclerView?.addItemDecoration(createItemDecoration())
        }
    }

    private fun bindRecyclerAdapter() {
        registerItemBinder()
        // Three spans in HORIZONTAL orientation give three rows filled column by column: options
        // 0, 1 and 2 stack in the first column, and option 3 starts the second.
        recyclerView?.layoutManager = GridLayoutManager(getItemView().context, 3, GridLayoutManager.HORIZONTAL, false)
        recyclerView?.adapter = adapter
    }

    /**
     * Passed into every item model. It is false whenever any link in the chain is null.
     */
    private fun isThreeOptionVote() = modelProvider.currentData()?.moduleInfo?.content?.voteActivity?.voteStatus == 3

    private fun reportVoteEvent() {
        // Keyed by the data source's unique key, so binding the same data again does not report
        // the show event twice.
        sendEventNoDuplicate(
            VoteShowEvent(helper.getParam("topic_id"),
                ClassRegistry.require(AccountService::class.java, 299, 1).userId().toString(), helper.getParam("enter_from"), helper.getParam("category_name"))
            ,eventRecorder(), modelProvider.dataSource().uniqueKey())
    }

    private fun bindTitleAndSubtitle() {
        modelProvider.currentData()?.let {
            (findViewById(R.id.video_vote_content_title) as SSTextView).text = it.moduleInfo?.content?.pkInfo?.questionTitle
            (findViewById(R.id.video_vote_content_subtitle) as SSTextView).text = it.buildRulesText()
            (findViewById(R.id.video_vote_content_subtitle) as SSTextView).movementMethod = RichSpanMovementMethod.getInstance()
        }
    }

    /**
     * Maps each article in order. The cover falls back from the large to the middle URL, the total
     * count defaults to 0, and the index picks the rank badge.
     */
    private fun buildItemModels(): List<BuzzVideoVoteItemModel>? {
        modelProvider.currentData()?.let { voteRuleText ->
            voteRuleText.articles?.let {
                return it.mapIndexed {index, article ->
                    BuzzVideoVoteItemModel(
                        article,
                        article.largeCoverUrl ?: article.middleCoverUrl,
                        article.title,
                        article.voteModule?.totalCount ?: 0,
                        article.voteModule,
                        voteRuleText.moduleInfo,
                        getRankDrawable(index),
                        isThreeOptionVote(),
                        voteRuleText.timestamp
                    )
                }
            }
        }
        return null
    }

    companion object {
        /**
         * Pixel sizes derived from 16dp and 28dp the first time the companion is used.
         */
        val horizontalSpacing = ViewUtils.dpToPxDefault(16).toInt()
        val verticalSpacing = ViewUtils.dpToPxDefault(28).toInt()
    }

    class ItemOffsetDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every item gets these offsets, including items in the last column and the last row.
            outRect.right = verticalSpacing
            outRect.bottom = horizontalSpacing
        }
    }

    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemOffsetDecoration()
    }

    private fun registerActionListener() {
        actionDispatcher().register(VoteOptionsRequest::class.java, voteActionListener)
    }

    private val voteActionListener = object : ActionConsumer<VoteOptionsRequest>() {
        override fun onAction(action: VoteOptionsRequest) {
            // Starts from the current items rather than the model, so flags from earlier requests
            // stay on the copies and a later request adds to them.
            items = applySelection(action.optionIds, action.isVideo)
            adapter.setItems(items)
            dataHelper.update(items).calculateDiff().dispatchUpdatesTo(adapter)
        }
    }

    private fun copyWithSelected(model: BuzzVideoVoteItemModel): BuzzVideoVoteItemModel {
        return model.copy().apply {
            userVotesOut = true
        }
    }

    private fun copyWithHighlight(model: BuzzVideoVoteItemModel): BuzzVideoVoteItemModel {
        return model.copy().apply {
            // The flag is set on a copy of voteModule, which is then stored on the new model.
            val voteModule = voteModule?.copy()
            voteModule?.voted = true
            this.voteModule = voteModule
        }
    }

    private fun isOptionSelected(optionIds: List<Long>, model: BuzzVideoVoteItemModel): Boolean {
        // For optionIds [5, 9], an item with optionId 9 matches. An optionId of 0 never matches,
        // even when 0 is in the list, and a null optionId matches nothing.
        val optionId = model.articleModel.voteModule?.optionId
        if (optionId != 0L && optionIds.any { it == model.articleModel.voteModule?.optionId }) {
            return true
        }
        return false
    }

    /**
     * For items with option ids 5, 7 and 9 and optionIds [7], item 7 gets voteModule.voted = true.
     * If selected is true, items 5 and 9 get userVotesOut = true; if it is false, they are kept as
     * they are.
     */
    fun applySelection(optionIds: List<Long>, selected: Boolean): List<BuzzVideoVoteItemModel> {
        val selectComponent = ArrayList<BuzzVideoVoteItemModel>()
        items.forEachIndexed { index, it ->
            if (isOptionSelected(optionIds, it)) {
                selectComponent.add(copyWithHighlight(items[index]))
            } else {
                if (selected) {
                    selectComponent.add(copyWithSelected(it))
                } else {
                    selectComponent.add(it)
                }
            }
        }
        return selectComponent
    }

    // Badge for the first three positions, none for the rest.
    private fun getRankDrawable(index: Int): Int {
        return when(index) {
            0 -> R.drawable.az4
            1 -> R.drawable.az5
            2 -> R.drawable.az6
            else -> 0
        }
    }

    /**
     * Supplies the VoteRulesTextModel under this key; every read of currentData() in this section
     * allows for null.
     */
    inner class SectionModelProvider : JigsawSection.DataProvider<VoteRulesTextModel>() {
        override fun dataKey() = "video_vote_section_model"
        override fun dataClass() = VoteRulesTextModel::class.java
    }
}
