/*
 * Hosts a topic feed in pin mode under a search title bar. `newInstance` stores an
 * `IntentTopicAdminPin` in the arguments. `onViewCreated` reads it, adds a feed fragment from
 * `FeedCardService` into `feed_container`, configures the search bar and records a show event. The
 * feed bundle and the search route both carry `toLocalParam()` and the pin-module flag, so pages
 * opened from either side keep the pin status. The back button finishes the host activity rather
 * than popping this fragment.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.business.topic.framework.tracking.TopicClickTracker
import com.bytedance.i18n.business.topic.refactor.trends.admin.event.TopicAdminPinShowEvent
import com.bytedance.i18n.business.topic.refactor.trends.titlebar.SimpleTrendTopicTitleBarListener
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.param.withEventParamHelper
import com.ss.android.uilib.base.page.BasePageFragment
import kotlinx.android.synthetic.main.trendstopic_fragment_topic_admin_pin.*
import world.social.group.video.share.R

class TopicAdminPinFragment : BasePageFragment() {

    companion object {
        fun newInstance(activityPinIntent: IntentTopicAdminPin): TopicAdminPinFragment {
            val fragment = TopicAdminPinFragment()
            fragment.arguments = Bundle().apply {
                // Key shared with `TopicAdminPanelDialog`, which writes the same payload when
                // opening the pin page.
                putParcelable("key_topic_admin_pin_bundle", activityPinIntent)
            }
            return fragment
        }
    }

    /**
     * Builds the arguments the feed fragment reads: topic id, tab info, forum type, trend and pin
     * flags, and the pin status.
     */
    private fun createFeedFragment(intentParam: IntentTopicAdminPin): Fragment {
        val bundle = Bundle()
        bundle.putLong("topic_id", intentParam.topicAdmin.id)
        bundle.putParcelable("tab_info", intentParam.topicAdmin.tabInfo)
        val innerForumType = intentParam.topicAdmin.innerForumType
        // A null inner forum type is sent as 0.
        bundle.putInt("inner_forum_type", innerForumType ?: 0)
        bundle.putBoolean("is_trend", true)
        bundle.putBoolean("key_enter_feed_from_pin_module", true)
        bundle.putParcelable("key_core_model_topic_admin_pin_status", intentParam.toLocalParam())
        return ClassRegistry.getService(FeedCardService::class.java, 137, 2)
            .createFeedFragment(getEventParamHelper(), bundle, "", FeedType.TOPIC_DETAIL_FEED_V2)
    }

    private fun trackPinShow(intentParam: IntentTopicAdminPin) {
        sendEvent(
            TopicAdminPinShowEvent(
                intentParam.topicAdmin.id,
                TopicClickTracker.resolveTypeName(intentParam.topicAdmin.topicType, intentParam.topicAdmin.innerForumType),
                getEventParamHelper().getString("enter_from") ?: ""
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.trendstopic_fragment_topic_admin_pin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the parameters the layout stays empty: no feed, search setup or show event.
        val intentParam = arguments?.getParcelable<IntentTopicAdminPin>("key_topic_admin_pin_bundle") ?: return
        // Uses the child fragment manager so the feed's lifecycle follows this fragment.
        childFragmentManager.commit {
            add(R.id.feed_container, createFeedFragment(intentParam))
        }
        topic_search_view.setSearchStyle(0, object : SimpleTrendTopicTitleBarListener() {
            override fun onBackClick() {
                activity?.finish()
            }

            override fun onSearchClick() {
                // May be null when no shared-element transition is available; the route's
                // `transition` flag is then false.
                val transitionOptions = topic_search_view.getSharedElementBundle(requireActivity())
                val route = SmartRouter.buildRoute(requireContext(), "//buzz/search")
                    .withParam("is_trend", true)
                    .withParam("key_enter_feed_from_pin_module", true)
                    .withParam("key_core_model_topic_admin_pin_status", intentParam.toLocalParam() as Parcelable)
                    .withParam("style", 10)
                    .withParam("from", "feed")
                    .withParam("search_position", "trends_topic")
                    .withParam("scene", "home")
                    .withParam("transition", transitionOptions != null)
                // Chains the fragment's event params and adds the search-source fields the search
                // page logs.
                val eventParamHelper = EventParamHelper(getEventParamHelper(), TopicAdminPinFragment::class.java.name).apply {
                    putValue("follow_source", "popular")
                    putValue("search_enter_from", "topic_admin_pin")
                }
                val intent = withEventParamHelper(route, eventParamHelper).buildIntent()
                // A route that yields no intent does nothing; launch failures are logged instead
                // of crashing the page.
                if (intent != null) {
                    try {
                        startActivityForResult(intent, 200, transitionOptions)
                    } catch (e: Exception) {
                        CoreUtils.logger.logException(e)
                    }
                }
            }
        })
        topic_search_view.hideSearchShare()
        // The hint is set after `setSearchStyle` so the style call cannot replace it.
        topic_search_view.setSearchBoxHintText(getString(R.string.buzz_search_default_hint))
        trackPinShow(intentParam)
    }
}
