/*
 * Shows discover categories as tabs over a ViewPager2 of feed fragments, one page per category.
 * Categories come from a JSON intent extra when it yields any; otherwise they come from the view
 * model's fetch, which switches between loading, content and error panels. Applying categories
 * fills `categories` and `selectedIndex` through setupPager before the immersive styling reads
 * them. If any category is immersive, a page-change callback restyles the tab text, back button
 * and status bar as pages are selected and scrolled. Touch dispatch and tab callbacks decide
 * whether a drag pages the pager and whether a feed scrolls to top or refreshes.
 */
package com.bytedance.i18n.discover.impl.landingpage

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.discover.impl.DiscoverActivity
import com.bytedance.i18n.discover.impl.DiscoverCategory
import com.bytedance.i18n.discover.impl.DiscoverCategoryResponse
import com.bytedance.i18n.discover.impl.DiscoverViewStyler
import com.bytedance.i18n.discover.impl.feed.DiscoverFeedFragment
import com.bytedance.i18n.discover.impl.util.TabStyleAnimator
import com.bytedance.i18n.discover.impl.util.ViewPagerUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.drawable.TintedDrawableCache
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putCategoryName
import com.ss.android.buzz.home.BuzzHomeTabService
import com.ss.android.football.popup.PopupHost
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.tablayout.listener.OnTabChangeListener
import com.ss.android.uilib.tablayout.viewpager2.PageTitleProvider
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import com.ss.android.utils.GsonProvider
import com.bytedance.i18n.android.feed.report.FeedEventReporter
import kotlinx.android.synthetic.main.discover_landing_page_activity.*
import kotlinx.android.synthetic.main.discover_landing_page_activity.view.*
import world.social.group.video.share.R

class DiscoverLandingPageActivity : BuzzAbsSlideCloseActivity(), PopupHost {
    /**
     * Set only by setupPager and null before that, so every lookup here goes through
     * CollectionUtils.getOrNull or a safe call and yields null or false until categories are
     * applied.
     */
    private var categories: List<DiscoverCategory>? = null
    /**
     * Coordinates of the last ACTION_DOWN, compared on each ACTION_MOVE and reset to 0 on
     * ACTION_UP.
     */
    private var touchStartX: Int = 0
    private var touchStartY: Int = 0
    private val viewModel: DiscoverViewModel by viewModels()
    /**
     * Index of the first immersive category, cached by hasImmersiveCategory; -1 means none has
     * been found yet.
     */
    private var immersiveCategoryIndex = -1
    /**
     * Set to the initial tab by setupPager and to each selected page by pageChangeCallback;
     * updateImmersiveState reads it.
     */
    private var selectedIndex: Int = 0
    /**
     * Registered only when hasImmersiveCategory is true, so pages restyle only when at least one
     * category is immersive.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectedIndex = position
            // Immersive pages get text shadows on their tab; any other page clears them. The
            // status bar then gets a light font on immersive pages and a dark font elsewhere.
            if (CollectionUtils.getOrNull(categories, position)?.isImmersive == true) {
                tab_layout.setShadowLayer(position)
            } else {
                tab_layout.clearTextShadows()
            }
            applyStatusBar(CollectionUtils.getOrNull(categories, position)?.isImmersive == true)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)

            // currentItem is the settled page while position is the first visible page, so the
            // animator gets both ends of the drag and progress toward the target.
            val lastIndex = viewpager.currentItem
            val offsetIndex = ViewPagerUtils.getScrollTargetIndex(viewpager, position)
            val lastPage = (CollectionUtils.getOrNull(categories, lastIndex)?.isImmersive == true)
            val offsetPage = (CollectionUtils.getOrNull(categories, offsetIndex)?.isImmersive == true)
            // When the target is at or before the current page, positionOffset runs from 1 toward
            // 0 as that page comes in, so it is inverted: moving from page 2 toward page 1 with
            // positionOffset 0.8 gives an offset of 0.2.
            val offset = if (offsetIndex <= lastIndex) {
                1 - positionOffset
            } else {
                positionOffset
            }
            TabStyleAnimator.updateTabStyle(lastIndex, offsetIndex, lastPage, offsetPage, offset, tab_layout, title_bar_back)
        }
    }

    /**
     * Category names mapped to component ids that createFragment puts under CUSTOM_COMPONENT_IDS;
     * any name not listed gets null there.
     */
    private val componentIdsByCategory: Map<String, ArrayList<String>> = mapOf(
        "621" to arrayListOf(
            "FootballPopupComponent",
        ),
    )

    override fun getTabLayout(): SlidingViewPager2TabLayout {
        return tab_layout
    }

    private fun setGradientBackground() {
        discover_bg_gradient.setImageResource(R.drawable.sj)
    }

    private fun bindBackButton() {
        title_bar_back.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * After the normal back handling, a landing page that was the root of its task opens
     * DiscoverActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (isTaskRoot) {
            startActivity(Intent(this, DiscoverActivity::class.java))
        }
    }

    /**
     * Unregisters under the same condition setupImmersiveViews used to register the callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (hasImmersiveCategory()) {
            viewpager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * Leaves the status bar untouched when no category is immersive; otherwise matches it to the
     * page at selectedIndex.
     */
    private fun updateImmersiveState() {
        // should immersive
        if (hasImmersiveCategory()) {
            // immersive
            applyStatusBar(CollectionUtils.getOrNull(categories, selectedIndex)?.isImmersive == true)
        }
    }

    /**
     * The first true result caches the index, so later calls return at once. A false result is not
     * cached, and while categories is null the scan finds nothing.
     */
    private fun hasImmersiveCategory(): Boolean {
        // init
        if (immersiveCategoryIndex != -1) {
            return true
        }

        // search
        categories?.forEachIndexed { index, it ->
            if (it.isImmersive) {
                immersiveCategoryIndex = index

                return true
            }
        }

        // fallback
        return false
    }

    /**
     * Immersive layouts style the tabs, back button and background and follow page changes;
     * otherwise only the gradient background is set.
     */
    private fun setupImmersiveViews() {
        // should immersive
        if (hasImmersiveCategory()) {
            // immersive
            DiscoverViewStyler.applyImmersiveStyle(tab_layout)
            DiscoverViewStyler.applyImmersiveStyle(title_bar_back)
            DiscoverViewStyler.applyImmersiveStyle(discover_bg_gradient)
            viewpager.registerOnPageChangeCallback(pageChangeCallback)
        } else {
            // not immersive
            setGradientBackground()
        }
    }

    /**
     * Each call also starts a fetch, so both the first load and every retry request categories
     * again; results arrive through the observer set up in loadCategories.
     */
    private fun renderLoadingPanel() {
        loading_panel.visibility = View.VISIBLE
        error_panel.visibility = View.GONE
        tab_layout.visibility = View.GONE
        viewpager.visibility = View.GONE

        viewModel.fetchCategories()
    }

    private fun renderContentPanel() {
        loading_panel.visibility = View.GONE
        error_panel.visibility = View.GONE
        tab_layout.visibility = View.VISIBLE
        viewpager.visibility = View.VISIBLE
    }

    /**
     * The icon and tip depend on whether the network is available at render time. The retry
     * listener is set again on each render, replacing the previous one.
     */
    private fun renderErrorPanel() {
        loading_panel.visibility = View.GONE
        error_panel.visibility = View.VISIBLE
        tab_layout.visibility = View.GONE
        viewpager.visibility = View.GONE
        if (!CoreUtils.isNetworkAvailable()) {
            error_panel.error_icon.setImageResource(R.drawable.sm)
            error_panel.error_tip.text = getString(R.string.bc8)
        } else {
            error_panel.error_icon.setImageResource(R.drawable.sn)
            error_panel.error_tip.text = getString(R.string.bcx)
        }
        error_panel.retry_btn.setOnClickListener(RetryClickListener(this))
    }

    /**
     * Categories passed as JSON in the intent are used directly, with no observer and no fetch.
     * Gson throws on malformed JSON, and that is not caught here.
     */
    private fun loadCategories() {
        val bundle = intent.getStringExtra("lynx_bundle_data")?.let { json ->
            GsonProvider.getGson().fromJson(json, DiscoverCategoryResponse::class.java)
        }?.let {
            // Categories with an empty title or name are dropped, both here and for fetched
            // results.
            it.categories?.filter { i -> !i.isEmptyCategory() }
        }
        if (!bundle.isNullOrEmpty()) {
            applyCategories(bundle)
            return
        }

        // The observer is attached before renderLoadingPanel starts the fetch, so the result is
        // delivered to it.
        viewModel.categoryData.observe(this@DiscoverLandingPageActivity, Observer {
            val result = it.categories?.filter { i -> !i.isEmptyCategory() }
            // A reported error, a null list, or a list left empty after filtering all show the
            // error panel.
            if (it.error != null || result.isNullOrEmpty()) {
                renderErrorPanel()
            } else {
                applyCategories(result)
            }
        })
        renderLoadingPanel()
    }

    /**
     * Each down disables slide-to-close, and this method never re-enables it. A move that travels
     * farther vertically than horizontally blocks pager swiping until the next up; e.g. down at
     * (100,100) and move to (110,140): 10 < 40, so swiping is blocked.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                setSlideCloseEnabled(false)
                // 记录down坐标
                touchStartX = ev.x.toInt()
                touchStartY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val distanceX = ev.x.toInt()
                val distanceY = ev.y.toInt()
                if (Math.abs(distanceX - touchStartX) < Math.abs(distanceY - touchStartY)
                ) {
                    viewpager.isUserInputEnabled = false
                }
            }
            MotionEvent.ACTION_UP -> {
                // 还原坐标
                touchStartX = 0
                touchStartY = 0
                viewpager.isUserInputEnabled = true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.discover_landing_page_activity)

        // Copies the "tab" extra into "category_id" on the same intent. setupPager matches "tab"
        // against category names.
        val tab = intent.getStringExtra("tab")
        intent.putExtra("category_id", tab)
        eventParamHelper.put("view_tab", "new_explore")
        eventParamHelper.put("Enter By", "Launch", true)

        bindBackButton()
        loadCategories()

        title_bar_back.setImageDrawable(
            TintedDrawableCache.getTintedDrawable(this, R.drawable.sl, ContextCompat.getColor(this, R.color.at))
        )
    }

    /**
     * setupPager must run first, because updateImmersiveState and setupImmersiveViews read the
     * categories and selectedIndex it sets.
     */
    private fun applyCategories(result: List<DiscoverCategory>) {
        renderContentPanel()
        setupPager(result)

        updateImmersiveState()
        setupImmersiveViews()
    }

    /**
     * The pager's own view state is not saved or restored; the starting tab comes from the intent
     * instead.
     */
    private fun setupPager(categories: List<DiscoverCategory>) {
        this.categories = categories
        viewpager.adapter = CategoryPagerAdapter(categories)
        viewpager.isSaveEnabled = false

        ClassRegistry.require(BuzzHomeTabService::class.java, 503, 2).setupViewPager2TabLayout(tab_layout)
        tab_layout.setViewPager(viewpager)
        tab_layout.setOnTabSelectListener(
            object : OnTabChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    refreshTab(state)
                }

                override fun onPageSelected(position: Int) {}
            }
        )
        // indexOfFirst returns -1 when "tab" is missing or matches no category name, and maxOf
        // clamps that to the first tab: tab "x" not found gives 0.
        val targetIndex = maxOf(0, categories.indexOfFirst { it.categoryName == intent.getStringExtra("tab") })
        selectedIndex = targetIndex
        tab_layout.setCurrentTab(targetIndex, false)
    }

    /**
     * Looks up the page fragment by the "f" plus item id tag that FragmentStateAdapter assigns;
     * with default ids the id is the position. A missing fragment or one that isn't a FeedFragment
     * does nothing.
     */
    private fun refreshTab(position: Int) {
        (supportFragmentManager.findFragmentByTag("f$position") as? FeedFragment?)?.let {
            // A feed that handles scroll-to-top reports "top"; otherwise a feed that is idle and
            // refreshable reports "refresh", logs top_tab_click with its category name, then
            // refreshes.
            if (it.handleScrollToTop()) {
                reportTabClick(position, "top")
            } else if (!it.isLoading() && it.refreshHelper().canRefresh()) {
                reportTabClick(position, "refresh")
                eventParamHelper.put("category_name", getCategoryName(position))
                FeedEventReporter.report(
                    getActivityContext(),
                    "top_tab_click",
                    eventParamHelper,
                    it.feedParams(),
                    it.refreshHelper(),
                    true
                )
                it.refreshHelper().refresh(
                    100L,
                    true
                )
            }
        }
    }

    /**
     * A category counts as empty when its title or its name is null or empty.
     */
    private fun DiscoverCategory.isEmptyCategory(): Boolean {
        return this.title.isNullOrEmpty() || this.categoryName.isNullOrEmpty()
    }

    /**
     * Falls back to an empty category name when categories or the name is null.
     */
    private fun reportTabClick(position: Int, source: String) {
        (categories?.get(position)?.categoryName ?: ""). let {
            sendEvent(
                it, source
            )
        }
    }

    private fun sendEvent(category: String, source: String) {
        ClassRegistry.require(
            com.bytedance.i18n.business.home.stat.service.HomeStatService::class.java,
            491,
            1
        ).sendTabClickEvent(category, source)
    }

    private fun getCategoryName(position: Int): String {
        return categories?.get(position)?.categoryName ?: ""
    }

    /**
     * `dark` selects the light status-bar font, so immersive pages get light text on a transparent
     * bar.
     */
    private fun applyStatusBar(dark: Boolean) {
        ImmersionBar.with(this)?.transparentStatusBar(true)?.statusBarDarkFont(!dark)?.init()
    }

    /**
     * Calls super.onStop, then dispatches a pre-draw pass only when the optimizer has a context on
     * Lollipop or later; any exception from it is discarded.
     */
    private fun stopWithPreDraw() {
        super.onStop()
        // Dispatch a pending pre-draw pass when the enter-transition optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * super.onStop runs inside stopWithPreDraw; without that call Android would raise
     * SuperNotCalledException.
     */
    override fun onStop() {
        stopWithPreDraw()
    }

    /**
     * Holds its own list, the one passed to setupPager. Titles come through a string template and
     * are non-empty because empty categories were filtered out.
     */
    inner class CategoryPagerAdapter(private val categories: List<DiscoverCategory>) : FragmentStateAdapter(this@DiscoverLandingPageActivity), PageTitleProvider {
        override fun getItemCount(): Int {
            return categories.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return "${this.categories[position].title}"
        }

        /**
         * The key is built from the position, e.g. "discover_feed_3" for page 3. Immersive
         * categories get a feed fragment from FeedCardService with the immersive discover type;
         * all others get a DiscoverFeedFragment.
         */
        override fun createFragment(position: Int): Fragment {
            val immersive = CollectionUtils.getOrNull(categories, position)?.isImmersive == true
            val fmKey = "discover_feed_$position"
            val bundle = Bundle().apply {
                val categoryName = CollectionUtils.getOrNull(categories, position)?.categoryName
                putCategoryName(this, categoryName ?: "")
                putStringArrayList(
                    "CUSTOM_COMPONENT_IDS",
                    componentIdsByCategory[categoryName]
                )
                putString("category_fm_key", fmKey)
                // Immersive pages get immersive_enable set to true; for other pages the key is
                // left absent.
                if (immersive) {
                    putBoolean("immersive_enable", true)
                }
                putBoolean(
                    "has_immersive_category",
                    hasImmersiveCategory()
                )
            }
            val fragment = if (immersive) {
                ClassRegistry.require(FeedCardService::class.java, 137, 2)
                    .createFeedFragment(
                        eventParamHelper,
                        bundle,
                        fmKey,
                        FeedType.DISCOVER_IMMERSIVE_FEED
                    )
            } else {
                DiscoverFeedFragment().apply {
                    arguments = bundle
                }
            }
            return fragment
        }
    }

    /**
     * Debounced, so repeated taps within the default interval trigger one reload. A click with a
     * null view does nothing.
     */
    class RetryClickListener(
        private val activity: DiscoverLandingPageActivity
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                activity.renderLoadingPanel()
            }
        }
    }
}
