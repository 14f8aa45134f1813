/*
 * Hosts a Lynx view that renders the search suggestion page inside this fragment's container. Once
 * the view is created, the template is loaded with a JSON config built from search, trends and
 * topic settings. If BDLynx is not yet initialized, rendering waits for the template registry's
 * success callback. After rendering, keyword changes from the activity-scoped SearchViewModel and
 * page visibility changes are forwarded to the view as global events. A RefreshSearchAction
 * consumer is registered in onViewCreated and unregistered in onDestroyView, and it asks the view
 * model to refresh.
 */
package com.bytedance.i18n.search.lynx.sug

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.bridge.action.search.refresh.model.RefreshSearchAction
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.lynx.service.card.ILynxCardService
import com.bytedance.i18n.lynx.service.card.LynxData
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.lynx.home.LynxRenderTimeEvent
import com.bytedance.i18n.search.setting.ISearchLocalSettings
import com.bytedance.i18n.search.setting.ISearchSettings
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateCallback
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateRegistry
import com.bytedance.sdk.bdlynx.BDLynx
import com.bytedance.sdk.bdlynx.view.BDLynxView
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.react.bridge.JavaOnlyMap
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import kotlinx.coroutines.flow.collect
import org.json.JSONObject
import world.social.group.video.share.R

class LynxSugFragment : BuzzBaseFragment() {
    companion object {
    }

    /**
     * Scoped to the hosting activity, so the keyword flow and tab key are shared with the other
     * search screens of that activity.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()
    /**
     * Null until createLynxView succeeds and again after onDestroyView, so every event sent
     * through it is silently skipped in those windows.
     */
    private var lynxView: BDLynxView? = null
    private var containerView: FrameLayout? = null
    private val lynxCardService = ClassRegistry.require(ILynxCardService::class.java, 641, 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.search_lynx_sug_fragment, container, false)
        containerView = view?.findViewById(R.id.lynx_container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeSearchValue()
        registerActionListener()
        loadLynxTemplate()
    }

    /**
     * Sends a one-element array holding the visibility flag; nothing is sent before the view
     * exists.
     */
    override fun onPageVisibilityChanged(isVisible: Boolean, isPausedByUser: Boolean) {
        lynxView?.let {
            val data = JavaOnlyArray()
            data.pushBoolean(isVisible)
            it.sendGlobalEvent("PageVisible", data)
        }
    }

    private fun observeSearchValue() {
        launchSearchValueCollector()
    }

    private fun launchSearchValueCollector() {
        // Tied to the view lifecycle, so collection is cancelled when the view is destroyed, and
        // launchWhenResumed suspends it while the fragment is not resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            searchViewModel.keywordFlow.collect { value ->
                value?.let {
                    lynxView?.let { lynx ->
                        val array = JavaOnlyArray()
                        // The page receives a single map pairing the keyword with the view model's
                        // current secondaryTypeKey.
                        val map = JavaOnlyMap()
                        map.put("search_value", it.keyword)
                        map.put("search_tab", searchViewModel.secondaryTypeKey)
                        array.pushMap(map)
                        lynx.sendGlobalEvent("onSearchValueChange", array)
                    }
                }
            }
        }
    }

    /**
     * Paired with the unregister call in onDestroyView, so each view creation holds exactly one
     * registration.
     */
    private fun registerActionListener() {
        GlobalActions.getGlobalDispatcher()
            .registerConsumer(RefreshSearchAction::class.java, actionListener)
    }

    private fun loadLynxTemplate() {
        val templateUrl = "https://cdn.example/obj/resource/lynx_search/search_sug_page/template.js"
        val data = LynxData(
            templateUrl = templateUrl,
            bundlePath = "lynx_search",
            entryName = "search_sug_page",
            initData = buildSugConfigJson(),
            resources = ArrayList()
        )

        // Without initialization, rendering is deferred to the registry callback; if that never
        // succeeds, the container stays empty and lynxView stays null.
        if (!BDLynx.isInitialized) {
            ClassRegistry.require(LynxTemplateRegistry::class.java, 665, 1)
                .addCallback(object : LynxTemplateCallback {
                    override fun onSuccess() {
                        renderLynxData(data)
                    }

                    override fun onFailure(message: String) {
                    }
                })
        } else {
            renderLynxData(data)
        }
    }

    /**
     * A non-empty "from" argument wins over "search_from". For example, with "from" absent and
     * "search_from" set to "home", sug_search_from becomes "home". Missing arguments become empty
     * strings.
     */
    private fun buildLynxParams(): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        val from = arguments?.getString("from") ?: ""
        params["sug_search_from"] = from.ifEmpty { arguments?.getString("search_from") ?: "" }
        params["search_position"] = arguments?.getString("search_position") ?: ""
        return params
    }

    /**
     * The same instance is passed to both register and unregister, so the removal matches the
     * registration.
     */
    private val actionListener = object : HeloActionConsumer<RefreshSearchAction>() {
        override fun onAction(action: RefreshSearchAction) {
            searchViewModel.triggerRefresh()
        }
    }

    /**
     * Produces the initData string for the template, with nested objects for the title image and
     * trends switches plus flat experiment and topic values.
     */
    private fun buildSugConfigJson(): String {
        val json = JSONObject()
        val settings = obtainSettings(ISearchSettings::class)
        val titleConfig = settings.searchSugTitleImageConfig
        val titleConfigJson = JSONObject().apply {
            put("enable_icon", titleConfig.enableIcon)
            put("icon_url", titleConfig.iconUrl)
            put("icon_width", titleConfig.iconWidth)
            put("icon_height", titleConfig.iconHeight)
        }
        json.put("search_sug_title_image_config", titleConfigJson)
        // The cached search experiment values are passed as-is under ab_test.
        json.put("ab_test", obtainLocalSettings(ISearchLocalSettings::class).searchModuleExperimentCache)
        val trendsSwitchConfig = ClassRegistry.require(PKTrendsService::class.java, 125, 2).getTrendsSwitchConfig()
        val trendsConfigJson = JSONObject().apply {
            put("enable_trends", trendsSwitchConfig.enableTrends)
            put("enable_trends_push", trendsSwitchConfig.enableTrendsPush)
            put("enable_trends_revert_test", trendsSwitchConfig.enableTrendsRevertTest)
        }
        json.put("trends_config", trendsConfigJson)
        json.put("topic_revert_type",
            ClassRegistry.require(BuzzSettings3::class.java, 513, 2).topicRevertType)
        return json.toString()
    }

    /**
     * Measures in elapsedRealtime milliseconds only the synchronous createLynxView call, not any
     * later asynchronous template work.
     */
    private fun renderLynxData(lynxData: LynxData) {
        val renderStartTime = SystemClock.elapsedRealtime()
        createLynxView(lynxData)

        val renderEndTime = SystemClock.elapsedRealtime()
        val renderCost = renderEndTime - renderStartTime
        reportRenderTime(renderCost)
    }

    private fun reportRenderTime(renderCost: Long) {
        val timeEvent = LynxRenderTimeEvent()
        timeEvent.setDuration(renderCost)
        AsyncEventDispatcher.dispatch(timeEvent)
    }

    /**
     * The view is created only while the fragment has a context. The container is passed as the
     * parent, and the current BDLynx initialization state is passed along with it.
     */
    private fun createLynxView(data: LynxData) {
        context?.let {
            val view = lynxCardService.createLynxView(
                it,
                "lynx_feed_card",
                data,
                data.templateUrl ?: "",
                containerView,
                this,
                buildLynxParams(),
                null,
                BDLynx.isInitialized
            )
            // The view is attached and layout is requested before lynxView is published, so events
            // only start flowing once the view is in the container.
            containerView?.addView(view)
            containerView?.requestLayout()
            lynxView = view
        }
    }

    /**
     * The consumer is unregistered first, so a refresh action cannot arrive during teardown. The
     * references are then cleared so later events are skipped.
     */
    override fun onDestroyView() {
        GlobalActions.getGlobalDispatcher()
            .unregisterConsumer(RefreshSearchAction::class.java, actionListener)
        containerView?.removeAllViews()
        lynxView = null
        containerView = null
        super.onDestroyView()
    }

    /**
     * No extra parameters are added to this fragment's events.
     */
    override fun fillEventParams(helper: EventParamHelper) {
    }
}
