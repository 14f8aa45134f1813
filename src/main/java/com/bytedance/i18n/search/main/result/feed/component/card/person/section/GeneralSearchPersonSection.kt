/*
 * Draws the person-search section. The layout is set at construction, onFindViews locates the card
 * view, and bindData feeds it the users from the model that the section binder stored in
 * sectionConfig. The card view also receives the shared event helper and a handler that opens the
 * full user-result list for the current keyword. It also gets a callback that reports impressions
 * with position and rank.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.person.section

import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.person.model.BuzzGeneralSearchPersonCardModel
import com.bytedance.i18n.search.main.result.feed.component.card.person.model.GeneralSearchPersonState
import com.bytedance.i18n.search.main.result.feed.component.card.person.view.BuzzGeneralSearchPersonCardView
import com.bytedance.i18n.search.main.result.feed.component.card.person.view.PersonCardViewCallback
import com.bytedance.i18n.search.statistics.GeneralSearchPersonImpressionEvent
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.getActivity
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class GeneralSearchPersonSection(private val eventParamHelper: EventParamHelper,
                                 private val viewModel: SearchViewModel) : JigsawSection() {
    /**
     * Returned by the data holder as this section's name.
     */
    private val sectionName = "general_search_person"
    /**
     * Null until onFindViews runs, and stays null if the layout lacks the view; bindData then
     * draws nothing.
     */
    private var personCardView: BuzzGeneralSearchPersonCardView? = null
    /**
     * Filled by the section binder's bind; bindData does nothing while the holder has no model.
     */
    val sectionConfig: JigsawSection.DataHolder<BuzzGeneralSearchPersonCardModel> = GeneralSearchPersonSectionConfig()
    /**
     * The callback has no fields, so one instance is reused across every bind of this section.
     */
    private val sectionCallback = GeneralSearchPersonSectionCallback()

    init {
        setLayoutId(R.layout.search_general_search_person_section_layout)
    }

    private inner class GeneralSearchPersonSectionConfig : DataHolder<BuzzGeneralSearchPersonCardModel>() {
        override fun getModelClass(): Class<BuzzGeneralSearchPersonCardModel> {
            return BuzzGeneralSearchPersonCardModel::class.java
        }

        override fun getSectionName(): String {
            return sectionName
        }

    }

    override fun onFindViews() {
        super.onFindViews()
        // The nullable cast lets a missing view leave the field null, but a view of another type
        // throws ClassCastException.
        personCardView = findView(R.id.general_search_person_card) as BuzzGeneralSearchPersonCardView?
    }

    override fun bindData() {
        super.bindData()
        // A null users list is drawn as an empty list rather than skipped.
        sectionConfig.getData()?.let { model ->
            personCardView?.bindUsers(model.users ?: emptyList<BuzzUser>(),
                eventParamHelper,
                {
                    // 这里打开搜索人列表
                    val keyword = viewModel.getSearchKeyword().value
                    // The keyword LiveData may hold no value, so keywordText can be null here.
                    val keywordText = keyword?.keyword

                    // return@bindUsers exits only this click lambda, so without a context or an
                    // activity the click does nothing.
                    val ctx = getSectionView().context ?: return@bindUsers
                    val activity = getActivity(ctx) ?: return@bindUsers
                    val route = SmartRouter.buildRoute(activity, "//buzz/search/user_result")
                    // Both values are written into the same helper the card view was given. They
                    // are put before attachParams so the route carries them.
                    eventParamHelper.put("follow_source", "search_all")
                    eventParamHelper.put("enter_profile_click_by", "search_all")
                    // Attaches the helper's parameters to the route, adds the entry source and the
                    // keyword, then opens the user-result screen.
                    EventLogger.attachParams(route, eventParamHelper)
                        .withParam("search_from", "search_card_more")
                        .withParam("keyword", keywordText)
                        .open()
                },
                sectionCallback,
                model.imprRank)
        }
    }

    class GeneralSearchPersonSectionCallback : PersonCardViewCallback {
        /**
         * The bound counts are ignored; this section does not react to them.
         */
        override fun onDataBound(data: GeneralSearchPersonState.UserCounts,
                                 helper: EventParamHelper) {
            // nothing
        }

        /**
         * Builds an impression event from the helper, sets position and imprRank as given (either
         * may be null), and sends it.
         */
        override fun reportImpression(helper: EventParamHelper, position: Int?, imprRank: Int?) {
            GeneralSearchPersonImpressionEvent(helper).let {
                it.setPosition(position)
                it.setImprRank(imprRank)
                sendEvent(it)
            }
        }

        /**
         * The callback holds no state, so there is nothing to clear.
         */
        override fun onClear() {
        }
    }
}
