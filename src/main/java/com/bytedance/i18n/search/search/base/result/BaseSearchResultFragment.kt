/*
 * Shows search results as tabs in a ViewPager2 with a sliding tab bar, driven by the
 * activity-scoped SearchViewModel and a page-scoped SearchResultViewModel. onViewCreated builds
 * the first tabs from createTabModels and installs the adapter before it starts observing, so
 * every later tab-list update finds an adapter to diff against. A new search request shows the
 * loading frame. Each tab-list update hides that frame, rebuilds the models, carries over the
 * fragments of tabs whose id survives, and dispatches the changes to the adapter. Page selection
 * is sent back as the first-page flag and the trend id.
 */
package com.bytedance.i18n.search.search.base.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.search.helper.SearchTabHelper
import com.bytedance.i18n.search.search.model.SearchTabModel
import com.ss.android.buzz.TabRefreshable
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener
import com.ss.android.uilib.tablayout.viewpager2.PageTitleProvider as SlidingTabAdapter
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import kotlinx.coroutines.flow.collect
import world.social.group.video.share.R

/**
 * 搜索结果页面的基类fragment，这个fragment的职责有以下几个:
 * 1.通过viewModel接收loading，搜索结果tab等状态的更新，从而更新搜索结果视图
 * 2.管理搜索结果tab对应的viewPager与tabLayout
 */
abstract class BaseSearchResultFragment : BuzzAbsFragment() {

    /**
     * Scoped to the activity, so this page shares one instance with the rest of that activity: it
     * reads requests from it and writes trend id and first-page state to it.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()

    private val resultViewModel: SearchResultViewModel by viewModels()

    /**
     * Read live by the adapter and replaced as a whole on each update, so a copy taken before
     * replacement still holds the old tabs for diffing.
     */
    private var tabModels = listOf<SearchTabModel>()

    private val tabHelper = SearchTabHelper()

    init {
        // 收到新的搜索请求时显示loading
        lifecycleScope.launchWhenStarted {

            searchViewModel.requestFlow().collect {
                it?.let {
                    if (shouldShowLoading()) {
                        // Only subclasses that return true from shouldShowLoading flag loading in
                        // the view model, but the loading frame below is shown for every non-null
                        // request.
                        resultViewModel.loadingLiveData().value = true
                    }
                    requireView().findViewById<FrameLayout>(R.id.loading).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Kept in a field so onDestroyView can unregister this same instance.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Only position 0 counts as the first page; for example, selecting the second tab
            // sends false.
            searchViewModel.setFirstPage(position == 0)
        }
    }

    override fun onDestroyView() {
        view?.findViewById<ViewPager2>(R.id.viewPager)?.let {
            it.unregisterOnPageChangeCallback(pageChangeCallback)
        }
        super.onDestroyView()
    }

    private fun observeViewModels() {
        resultViewModel.tabModelList().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<FrameLayout>(R.id.loading).visibility = View.GONE
            resultViewModel.loadingLiveData().value = false
            // 保留已经创建的tab模型以及其对应的fragment
            val oldTabModels = ArrayList<SearchTabModel>()
            oldTabModels.addAll(tabModels)

            // Fragments are copied from old models with the same id, so a tab kept across searches
            // keeps its fragment instance.
            val newTabModels = tabHelper.buildTabModels(it, eventParamHelper, sourceParams)
            newTabModels.forEach { newModel ->
                val tabModel =
                    oldTabModels.firstOrNull { oldModel -> oldModel.id == newModel.id }
                tabModel?.let {
                    newModel.fragment = it.fragment
                }
            }
            // An empty result leaves the previous tabs and adapter in place, although loading is
            // already hidden by this point.
            if (newTabModels.isEmpty()) {
                return@Observer
            }
            tabModels = newTabModels
            // A limit equal to the tab count keeps the pages on either side of the current one
            // alive; for example, 4 tabs give a limit of 4.
            requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit =
                newTabModels.size
            val adapter = requireView().findViewById<ViewPager2>(R.id.viewPager).adapter
            adapter?.let {
                // Move detection is on, and the callback compares ids only, matching the adapter's
                // getItemId and containsItem.
                val diffResult: DiffUtil.DiffResult =
                    DiffUtil.calculateDiff(DiffCallback(oldTabModels, newTabModels), true)
                diffResult.dispatchUpdatesTo(adapter)
            }
            // Re-populates the bar because the tab count and titles may have changed.
            setupTabLayout()
        })

        resultViewModel.trendIdLiveData().observe(viewLifecycleOwner, Observer { trendId ->
            if (trendId != 0L) {
                searchViewModel.onTrendChanged(trendId)
            }
        })
    }

    private fun setupListeners() {
        requireView().findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateTrendId(position)
                }
            })
        requireView().findViewById<SlidingViewPager2TabLayout>(R.id.tabLayout)
            .setOnTabSelectListener(object : OnTabSelectListener {
                // Refreshes the chosen tab's fragment only if it implements TabRefreshable; a null
                // tab is skipped.
                override fun onTabSelect(position: Int) {
                    val tab = tabModels.safeGet(position)
                    (tab?.fragment as? TabRefreshable)?.refreshTab()
                }

                override fun onTabReselect(position: Int) {
                }
            })
    }

    private fun setupViewPager() {
        tabModels = createTabModels()
        requireView().findViewById<ViewPager2>(R.id.viewPager).setAnimation(null)
        requireView().findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(pageChangeCallback)
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = object :
            FragmentStateAdapter(this), SlidingTabAdapter {
            override fun getItemCount(): Int = tabModels.size

            // Returns the model's own fragment instead of building a new one, which is what makes
            // fragment reuse by id possible.
            override fun createFragment(position: Int): Fragment = tabModels[position].fragment

            override fun getItemId(position: Int): Long = tabModels[position].id

            override fun containsItem(itemId: Long): Boolean = tabModels.any { it.id == itemId }

            override fun getPageTitle(position: Int): CharSequence =
                tabModels[position].title
        }
        setupTabLayout()
        // Seeds the trend id from the first tab.
        updateTrendId(0)
    }

    private fun setupTabLayout() {
        requireView().findViewById<SlidingViewPager2TabLayout>(R.id.tabLayout).apply {
            setViewPager(requireView().findViewById(R.id.viewPager))
            // A single tab hides the bar, and up to three tabs share the width equally. For
            // example, 3 tabs are equal and 4 are not; an empty list leaves the bar visible with
            // equal spacing.
            if (tabModels.size == 1) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setTabSpaceEqual(tabModels.size <= 3)
            }
            this.populateTitleTabs()
            this.updateTabStyles()
        }
    }

    private fun updateTrendId(position: Int) {
        val tabModel = tabModels.safeGet(position)
        // The tab id is used as the trend id, and a missing tab sends 0.
        searchViewModel.setTrendId(tabModel?.id ?: 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager must exist before the listeners attach to it and before observers call adapter
        // updates.
        setupViewPager()
        setupListeners()
        observeViewModels()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.y_, container, false)
    }

    /**
     * Supplies the tabs shown before any result arrives.
     */
    abstract fun createTabModels(): List<SearchTabModel>

    /**
     * Decides whether a new request marks loading in the view model.
     */
    abstract fun shouldShowLoading(): Boolean

    /** A view of this page by id; subclasses may cache the lookups. */
    open fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /** Drops the cached lookups of findCachedViewById. */
    open fun clearFindViewByIdCache() {}

    override fun addEventParams(helper: EventParamHelper) {
    }

    /**
     * Both identity and content are judged by id alone, so a tab with the same id but a new title
     * is not reported as changed.
     */
    class DiffCallback(
        private val oldList: ArrayList<SearchTabModel>,
        private val newList: List<SearchTabModel>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areContentsTheSame(oldItemPosition, newItemPosition)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }
    }
}
