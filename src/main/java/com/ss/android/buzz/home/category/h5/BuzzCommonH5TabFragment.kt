/*
 * Shows a web page inside a feed tab by hosting a child web fragment, created lazily the first
 * time `fragment` is read. That first read turns the fragment's arguments into the page URL and
 * web view settings, then binds them to the child. Because the lazy block reads `categoryName`,
 * onCreate must run before anything touches `fragment`; onCreateView is the usual first reader.
 * The enter-page event needs both this page to be visible and the page DOM to be ready, so
 * whichever of those two happens last sends it. Reselecting the tab reloads the page if it shows
 * an error, and refreshes it otherwise.
 */
package com.ss.android.buzz.home.category.h5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzH5ContentFragment
import com.ss.android.buzz.BuzzH5FragmentService
import com.ss.android.buzz.event.BuzzWebViewEvent
import com.ss.android.buzz.feed.framework.extend.BuzzFeedExtension
import com.ss.android.buzz.home.category.BuzzH5FeedFragment
import com.ss.android.buzz.tab.BuzzTabFragment
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.framework.hybird.HybridConstants
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.VisibilityListener as VisibilityChangedListener
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

/**
 * 通用H5 Tab 需要根据Tab id打开不同的web page, 基于BuzzH5ContentFragment实现
 */
class BuzzCommonH5TabFragment : BuzzH5FeedFragment(), BuzzTabFragment, BuzzFeedExtension {

    /**
     * Stays null until the lazy block runs, and also when the arguments have no "bundle_url".
     */
    private var url: String? = null
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var categoryName: String
    /**
     * Bundle.getLong returns 0 for a missing key, so after the lazy block this is "0", never null.
     */
    private var groupId: String? = null
    private var tabId: String? = null
    private var visible = false
    /**
     * Set to true by a matching event and never reset here.
     */
    private var domReady = false
    /**
     * Stays -1 until onCreate reads "BottomTabId"; onTabSelected compares against it.
     */
    private var bottomTabId: Int = -1
    private var container: FrameLayout? = null

    companion object

    fun getBottomTabId(): Int {
        return bottomTabId
    }

    fun setBottomTabId(bottomTabId: Int) {
        this.bottomTabId = bottomTabId
    }

    /**
     * The block runs once. When arguments exist, it writes into that same Bundle in place.
     */
    private val fragment: Fragment? by lazy {
        val param = arguments ?: Bundle()
        groupId = param.getLong("group_id").toString()
        tabId = param.getString("tab_id")
        val showLoading = param.getBoolean("show_loading", true)
        val nestedScroll = param.getBoolean("nested_scroll", false)
        val webviewType = param.getString("webview_type") ?: HybridConstants.WEBVIEW_TYPE_COMMON_H5_TAB_SSWEBVIEW
        // This has to run before "bundle_url" is overwritten below, because buildUrl reads the raw
        // value from the same arguments.
        url = buildUrl()
        param.putString("bundle_url", url)
        param.putBoolean("use_universal_params", true)
        // Written back explicitly, so the child sees the defaults (loading on, nested scroll off)
        // even when the keys were absent.
        param.putBoolean("nested_scroll", nestedScroll)
        param.putBoolean("show_loading", showLoading)
        param.putBoolean("upload_events_enable", true)
        param.putString("webview_scenes", "h5_tab_$categoryName")
        // webview类型 参见com.ss.android.framework.hybird.HybridConstants
        param.putString("webview_type", webviewType)
        val fragment = ServiceLocator.getService(BuzzH5FragmentService::class.java).createFragment(2)
        BuzzFragmentUtils.bindArguments(fragment, param, mEventParamHelper)

        fragment
    }

    /**
     * Captured once when the object is constructed; isFinishing uses it only without an activity.
     */
    private var finishing: Boolean = getActivity()?.isFinishing ?: false
    override fun isFinishing(): Boolean {
        return getActivity()?.isFinishing ?: finishing
    }

    override fun isTabEnabled() = true
    override fun isHeaderVisible() = false

    override fun getCategoryKey(): String {
        return categoryName
    }

    override fun updateEventParams(helper: EventParamHelper) {
    }

    /**
     * Pairs with the domReady subscriber. It can send the enter event again each time visibility
     * turns true after the DOM is ready.
     */
    private val visibilityListener2 = object : VisibilityChangedListener {
        override fun onVisibilityChanged(visible: Boolean) {
            this@BuzzCommonH5TabFragment.visible = visible
            if (isPageVisible() && visible && domReady) {
                val fragment = this@BuzzCommonH5TabFragment.fragment as? BuzzH5ContentFragment
                fragment?.sendEnterPageEvent(categoryName)
            }
        }
    }

    /**
     * Does nothing when the child is not a BuzzH5ContentFragment or when url is null.
     */
    private fun loadUrl() {
        (fragment as? BuzzH5ContentFragment)?.let {
            url?.run {
                it.loadUrl(this)
            }
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        removeVisibilityListener(visibilityListener2)
        super.onDestroy()
    }

    /**
     * Returns false when the child is not a BuzzH5ContentFragment.
     */
    override fun isTabVisible(): Boolean {
        return (fragment as? BuzzH5ContentFragment)?.isContentVisible() ?: false
    }

    /**
     * Returns null without arguments or "bundle_url". For example, with categoryName "news",
     * groupId "0" and a null tabId, it adds category_id and group_id but no tab_id.
     */
    private fun buildUrl(): String? {
        val param = arguments
        val string = param?.getString("bundle_url") ?: return null
        return UrlBuilder(string).apply {
            this.addParam("category_id", categoryName)
            groupId?.let { this.addParam("group_id", it) }
            tabId?.let { this.addParam("tab_id", it) }
        }.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val param = arguments ?: Bundle()
        // Falls back to "-1" when the argument is missing; this also becomes the category key.
        categoryName = param.getString("category_name") ?: "-1"
        mEventParamHelper.put("category_name", categoryName)
        mEventParamHelper.put("enter_from", "click_category")
        mEventParamHelper.put("position", "channel")
        setBottomTabId(arguments?.getInt("BottomTabId", -1) ?: -1)

        addVisibilityListener(visibilityListener2)
        // The guard keeps a repeated onCreate from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Runs on the main thread. Any event of this type sets the flag on every registered instance,
     * because nothing ties the event to this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun domReady(event: BuzzWebViewEvent) {
        if (event.type == "commonH5Tab") {
            domReady = true
            if (isPageVisible() && visible) {
                val fragment = this.fragment as? BuzzH5ContentFragment
                fragment?.sendEnterPageEvent(categoryName)
            }
        }
    }

    /**
     * Acts only when the reselected id matches this tab and the fragment is visible. It reloads
     * the URL on an error view and otherwise asks the page to refresh.
     */
    override fun onTabSelected(selectedTabId: Int) {
        if (selectedTabId == getBottomTabId() && isVisible()) {
            val fragment = this.fragment
            val contentFragment = fragment as? BuzzH5ContentFragment
            if (contentFragment?.isErrorViewShown() == true) {
                loadUrl()
            } else {
                val fragmentx = this.fragment
                val contentFragmentx = fragmentx as? BuzzH5ContentFragment
                contentFragmentx?.sendRefreshEvent()
            }
        }
    }

    /**
     * Ignores both arguments, so the same reload-or-refresh runs whether the tab was shown or
     * hidden.
     */
    override fun onVisibilityChanged(categoryId: Long, isVisible: Boolean) {
        val fragment = this.fragment
        val contentFragment = fragment as? BuzzH5ContentFragment
        if (contentFragment?.isErrorViewShown() == true) {
            contentFragment?.reloadOrStop()
        } else {
            contentFragment?.sendRefreshEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dx, container, false)
        // The `container` parameter hides the field of the same name, hence the qualified
        // assignment.
        this@BuzzCommonH5TabFragment.container = view.findViewById(R.id.container)

        // Reading `fragment` here triggers its lazy creation. commitAllowingStateLoss keeps the
        // commit from throwing once state has been saved.
        fragment?.run {
            this@BuzzCommonH5TabFragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.container, this, "bz_brow_fr")
                .commitAllowingStateLoss()
        }
        return view
    }
}
