/*
 * Shows the feed for one point of interest. newInstance builds the fragment: it fills the
 * arguments with the action bar style and a feed config whose query carries the POI id and a sort
 * option, and names BuzzPoiDetailComponent as its component. onCreate then reads poi_id and
 * sort_type from the same arguments to fill the event parameters and dispatch the page-enter
 * event, and onViewCreated turns off the refresh layout.
 */
package com.ss.android.buzz.fragment

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.event.binder.EventArgumentsBinder
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.MainFeedSwipeRefreshLayoutCustom
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.poi.EnterPoiPageEvent
import com.ss.android.buzz.util.extensions.fromNames
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class BuzzPoiDetailFragment : FeedFragment() {

    private var poiId: String? = null
    private var sortType: String? = null
    private lateinit var refreshLayoutCustom: MainFeedSwipeRefreshLayoutCustom

    override fun onCreate(savedInstanceState: Bundle?) {
        // Missing arguments fall back to an empty id and "Popular", the same defaults newInstance
        // uses, so both fields are non-null from here on.
        poiId = arguments?.getString("poi_id") ?: ""
        sortType = arguments?.getString("sort_type") ?: "Popular"
        super.onCreate(savedInstanceState)
        this.eventParamHelper.putParam("View", "poi_detail_page")
        // category_name is put again below with a sort-dependent value, after this one.
        this.eventParamHelper.putParam("category_name", this.categoryName)
        this.eventParamHelper.putParam("View Channel", this.categoryName)
        this.eventParamHelper.putParam("follow_source", "popular")
        this.eventParamHelper.putParam("enter_profile_position", "poi_detail_page")
        this.eventParamHelper.putParam("enter_from", "poi_detail_page")
        this.eventParamHelper.putParam("comment_click_by", "click_list_page")
        this.eventParamHelper.putParam("poi_follow_position", "poi_detail_page")
        // "Popular" gives 522; "Realtime" or any other value gives 5222.
        if (sortType == "Popular") {
            this.eventParamHelper.putParam("category_name", "522")
        } else {
            this.eventParamHelper.putParam("category_name", "5222")
        }
        this.eventParamHelper.putParam("share_type", "poi")
        this.eventParamHelper.putParam("action_position", "channel")
        this.eventParamHelper.putParam("poi_id", poiId.toString())
        // Dispatched after every putParam so the event carries all of them.
        AsyncEventDispatcher.dispatch(context, EnterPoiPageEvent(eventParamHelper))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout(view)
    }

    private fun initRefreshLayout(view: View) {
        refreshLayoutCustom = view.findViewById<MainFeedSwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)
        // The layout is disabled; offsets are set only when a context is present, both start and
        // end at -50 dp converted to pixels.
        refreshLayoutCustom.isEnabled = false
        context?.let { context ->
            refreshLayoutCustom.setProgressOffsets(true, -ViewUtils.dpToPx(context, 50).toInt(), -ViewUtils.dpToPx(context, 50).toInt())
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?, eventHelper: EventParamHelper): BuzzPoiDetailFragment {
            return BuzzPoiDetailFragment().also { fragment ->
                fragment.arguments = bundle ?: Bundle()
                EventArgumentsBinder.bindEventParams(fragment, bundle ?: Bundle(), eventHelper)

                // requireArguments returns the bundle just set, so the puts below land in the
                // fragment's arguments.
                fragment.requireArguments().apply {
                    putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
                    val poiId = this.getString("poi_id") ?: ""
                    val sortType = this.getString("sort_type") ?: "Popular"
                    val request = JigsawCoreEngineParam(
                        columnId = 15,
                        channel = "522",
                        poiId = poiId,
                        isFormPush = false
                    )
                    // For example, "Realtime" sends sort_type=1, while any unknown sort sends
                    // only_featured=1 and no sort_type.
                    when (sortType) {
                        "Popular" -> request.setQueryExtraParam("sort_type", "0")
                        "Realtime" -> request.setQueryExtraParam("sort_type", "1")
                        else -> request.setQueryExtraParam("only_featured", "1")
                    }

                    // Lists BuzzPoiDetailComponent by name, the component that fills the container
                    // with the empty-text view.
                    this@apply.putFeedArgumentConfig(
                        FeedArgumentConfig(
                            source4tea = "poi_detail",
                            categoryNameParams = CategoryNameParams("522"),
                            queryParams = request,
                            poiId = poiId,
                            components = fromNames(mutableListOf("BuzzPoiDetailComponent"))
                        )
                    )
                }
            }
        }
    }
}
