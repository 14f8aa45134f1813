package com.bytedance.i18n.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.base.SearchFragmentFactory
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The frame of a search popup. It shows the pages of the SearchFragmentFactory whose styleId is
 * the "style" argument in popupContentId: the primary page while no keyword is typed, the
 * secondary page once one is, and the none page where the factory has no page for that.
 */
abstract class SearchBaseFragment : BuzzBaseFragment() {
    abstract val popupContentId: Int
    abstract val searchViewModel: SearchViewModel

    abstract fun bindStatisticHelper(helper: EventParamHelper)

    private val factory: SearchFragmentFactory? by lazy {
        val style = arguments?.getInt("style") ?: 0
        ClassRegistry.iterator(SearchFragmentFactory::class.java).asSequence().firstOrNull { it.styleId == style }
    }

    override fun initEventParams(helper: EventParamHelper) {
        super.initEventParams(helper)
        bindStatisticHelper(helper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.keywordFlow.collect { keyword ->
                showPage(keyword?.keyword.isNullOrEmpty())
            }
        }
    }

    private fun showPage(primary: Boolean) {
        val tag = if (primary) "search_primary" else "search_secondary"
        if (childFragmentManager.findFragmentById(popupContentId)?.tag == tag) {
            return
        }
        val factory = factory ?: return
        val page = (if (primary) factory.createPrimaryFragment(arguments) else factory.createSecondaryFragment(arguments))
            ?: factory.createNoneFragment(arguments)
            ?: return
        childFragmentManager.beginTransaction().replace(popupContentId, page, tag).commitAllowingStateLoss()
    }
}
