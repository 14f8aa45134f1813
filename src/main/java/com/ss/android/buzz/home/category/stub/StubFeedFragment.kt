/*
 * A feed fragment whose content component is picked at creation time, by an id read from its
 * arguments, from the registered IStubFeedComponentRegister services. newInstance checks the
 * bundle (in debug builds only), resolves the action bar style and stores a BuzzFeedParam in the
 * arguments. onCreate builds the component before calling super.onCreate, then registers the
 * visibility callback and the EventBus subscription, which onDestroy releases. After that,
 * visibility changes report show and duration events and may trigger the first load, delete events
 * prune the list, and bottom tab clicks refresh the feed.
 */
package com.ss.android.buzz.home.category.stub

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.category.service.ICategoryConfigService
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.business.main.service.api.MainViewModelService
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentListener
import com.bytedance.i18n.business.service.feed.lifecycle.IStubFeedComponentRegister
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.eventbus.DeleteEvent
import com.ss.android.buzz.feed.BuzzFeedParam
import com.ss.android.buzz.feed.BuzzFeedUtils
import com.ss.android.buzz.feed.framework.BuzzFeedVisibilityCallback
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.BuzzEventUtils
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StubFeedFragment : MainFeedFragment() {
    private var component: FeedComponentListener? = null
    /**
     * Makes the automatic first load happen at most once per fragment instance, however often the
     * feed becomes visible.
     */
    private var loadRequested: Boolean = false
    /**
     * The first lambda passes its value to reportFeedShow and may start the first load; the second
     * passes its value to reportFeedDuration as the duration.
     */
    private var fragmentVisibilityChangedListener = BuzzFeedVisibilityCallback({
        reportFeedShow(it)
        // No automatic load when this feed's category equals the category configured in
        // ICategoryConfigService.
        if (autoTriggerLoadData && !isStubFeedType() && !loadRequested) {
            loadRequested = true
            viewModel.refresh(0L, shouldRefreshWhenFirstShow())
        }
    }, {
        reportFeedDuration(it)
    })

    override fun onDestroy() {
        super.onDestroy()
        // Checks isRegistered first, matching the guarded register call in onCreate.
        EventBus.getDefault().let {
            if (it.isRegistered(this)) {
                it.unregister(this)
            }
        }
    }

    /**
     * Throws NullPointerException if the arguments or the key are missing; newInstance checks this
     * key only in debug mode.
     */
    private fun getCoreEngineParam() =
        arguments?.getString("key_stub_feed_component")!!

    /**
     * This is the same comparison newInstance uses to set isEndless.
     */
    private fun isStubFeedType() =
        ServiceLocator.getService(ICategoryConfigService::class.java).category == categoryName
    private fun reportFeedShow(duration: Long) {
        // Returns without reporting when the fragment is detached and has no context.
        val context = context ?: return
        BuzzEventUtils.reportFeedShow(context, eventParamHelper)
    }
    private fun reportFeedDuration(duration: Long) {
        val context = context ?: return
        BuzzEventUtils.reportFeedDuration(context, eventParamHelper, categoryName, duration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and throws RuntimeException when no register matches the id,
        // so the fragment fails at creation.
        component = createFeedComponent(getCoreEngineParam())
        super.onCreate(savedInstanceState)
        registerVisibilityChangedListener(fragmentVisibilityChangedListener)
        EventBus.getDefault().let {
            // EventBus throws when a subscriber that is already registered is registered again, so
            // registration is guarded.
            if (!it.isRegistered(this)) {
                it.register(this)
            }
        }
    }
    private fun createFeedComponent(componentId: String): FeedComponentListener {
        // Takes the first register with an equal componentId; if several match, the order of
        // getAllServices decides which one is used.
        val register = ServiceLocator
            .getAllServices(IStubFeedComponentRegister::class.java)
            .asSequence()
            .firstOrNull { it.componentId == componentId }
            ?: throw RuntimeException(
                "IStubFeedComponentRegister not find the Component which componentId = " +
                    "$componentId , you should check your IStubFeedComponentRegister impl"
            )
        return register.createComponent(this, viewLifecycleOwnerLiveData, lifecycleDispatcher)
    }

    // Drops the deleted item from the list when it belongs to this feed's category
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(deleteEvent: DeleteEvent) {
        // Ignores deletes once the activity is finishing.
        if (activityFinishing) {
            return
        }
        // Removes items only for successful deletes and only when this fragment's category matches
        // the view model's feed category.
        if (deleteEvent.isSuccess && categoryName == viewModel.feedParam.category) {
            viewModel.removeItems(listOf(deleteEvent.id.toLong()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentActivity = activity ?: return
        val mainViewModel =
            ServiceLocator.getService(MainViewModelService::class.java)
                .getMainViewModel(fragmentActivity)
        // The observer is bound to viewLifecycleOwner, so it stops receiving clicks when the view
        // is destroyed.
        mainViewModel?.tabClickLiveData?.observe(viewLifecycleOwner, Observer<Int> { tabId ->
            val closeTabId = arguments?.getInt("BottomTabId", -1)
            // Example: with BottomTabId 3, a click on tab 3 while this tab is visible sends
            // click_tab and calls refresh(100L, true).
            if (closeTabId == tabId && isVisibleTab) {
                FeedEvents.TabClickEvent.send(requireContext(), "click_tab", eventParamHelper)
                viewModel.refresh(100L, true)
            }
        })
    }

    companion object {

        fun newInstance(
            bundle: Bundle,
            helper: EventParamHelper,
            fmKey: String
        ): StubFeedFragment {

            // Only debug builds fail here; in other builds a missing component key fails later in
            // getCoreEngineParam.
            if (AppGlobals.isDebugMode && bundle.getString("key_stub_feed_component") == null) {
                throw NullPointerException("when generate Fragment" +
                    " componentId = null , bundle KEY_STUB_FEED_COMPONENT MUST NOT BE NULL")
            }

            if (AppGlobals.isDebugMode && bundle.getString("key_stub_feed_channel") == null) {
                throw NullPointerException("when generate Fragment" +
                    " feedType = ${FeedType.STUB_FEED} " +
                    ", bundle KEY_STUB_FEED_CHANNEL MUST NOT BE NULL")
            }

            val stubFeedFragment = StubFeedFragment().apply {
                BuzzFragmentUtils.setup(this@apply, bundle, EventParamHelper(helper, fmKey))
            }

            // Relies on BuzzFragmentUtils.setup having given the fragment arguments;
            // requireArguments throws IllegalStateException otherwise.
            val fragmentArguments = stubFeedFragment.requireArguments()

            // Example: if the setting holds a name that matches no enum constant, valueOf throws,
            // runCatching turns that into null, and V2 is used.
            val style = BuzzFragmentUtils.getActionBarStyle(
                BuzzSettings,
                BuzzFeedUtils.getCategoryName(bundle)
            )?.let {
                // An unknown style name, like a null setting, falls back to V2.
                runCatching { BuzzActionBarStyle.valueOf(it) }.getOrNull()
            } ?: BuzzActionBarStyle.V2

            fragmentArguments.putString("ACTION_BAR_STYLE", style.name)

            // True only when the bundle's category equals the configured category, the same case
            // in which isStubFeedType turns off the automatic first load.
            val isEndless =
                (ServiceLocator.getService(ICategoryConfigService::class.java).category ==
                    BuzzFeedUtils.getCategoryName(bundle))
            // Built from the bundle's channel and category, with load-more on and preload off.
            val coreEngineParam = JigsawCoreEngineParam(
                BuzzFeedUtils.getFeedChannel(bundle),
                BuzzFeedUtils.getCategoryName(bundle),
                isStyleV2 = true,
                enableLoadMore = true,
                enablePreload = false
            )
            // Written into the same arguments bundle the fragment reads later, so newInstance must
            // finish before the fragment is attached.
            BuzzFeedUtils.putFeedParam(
                fragmentArguments,
                BuzzFeedParam(
                    categoryName = BuzzFeedUtils.getCategoryName(bundle),
                    coreEngineParam = coreEngineParam,
                    isEndless = isEndless,
                    showTopRefreshBarForVisitor = true,
                    components = listOf("StubFeedPageComponent")
                )
            )

            return stubFeedFragment
        }
    }
}
