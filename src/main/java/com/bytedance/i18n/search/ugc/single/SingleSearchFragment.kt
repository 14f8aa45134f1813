/*
 * Hosts one search tab in a bare FrameLayout and swaps its child page as the keyword changes. The
 * factory is looked up once, by the "style" argument, among the SearchFragmentFactory
 * implementations in ClassRegistry. onViewCreated then collects the shared view model's keyword
 * flow, and each keyword calls showPage. showPage puts the home page in the frame while the
 * keyword is null or empty, and the result page otherwise. Both pages get this fragment's own
 * arguments.
 */
package com.bytedance.i18n.search.ugc.single

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.SearchFragmentFactory
import com.ss.android.buzz.base.BuzzBaseFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * The search page of one tab: the SearchFragmentFactory whose tabId is the "style" argument gives
 * its home page while no keyword is typed and its result page once one is.
 */
class SingleSearchFragment : BuzzBaseFragment() {
    // Shares the view model with the parent fragment unless the arguments ask for the activity's.
    private val searchViewModel by createViewModelLazy(SearchViewModel::class, {
        // With no arguments at all the activity's store is used, but arguments without the key
        // read as false through getBoolean and pick the parent's store.
        val owner: ViewModelStoreOwner =
            if (arguments?.getBoolean("view_model_store_is_activity") == false) {
                // A fragment that has no parent falls back to the activity.
                parentFragment ?: requireActivity()
            } else {
                requireActivity()
            }
        owner.viewModelStore
    })

    private val factory: SearchFragmentFactory? by lazy {
        // A missing argument bundle or style key both give tab 0.
        val style = arguments?.getInt("style") ?: 0
        // The first factory with a matching tabId wins; with none, factory stays null and showPage
        // never adds a page.
        ClassRegistry.iterator(SearchFragmentFactory::class.java).asSequence().firstOrNull { it.tabId == style }
    }

    /**
     * The frame's id is the container that showPage reads and replaces through the child fragment
     * manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.popup_content }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view's lifecycle scope is cancelled, so each new view
            // starts its own.
            searchViewModel.keywordFlow.collect { keyword ->
                showPage(keyword?.keyword.isNullOrEmpty())
            }
        }
    }

    private fun showPage(home: Boolean) {
        val tag = if (home) "search_home" else "search_result"
        // Matching tags keep the page in place, so typing "ab" after "a" leaves the same result
        // fragment instead of recreating it.
        if (childFragmentManager.findFragmentById(R.id.popup_content)?.tag == tag) {
            return
        }
        val factory = factory ?: return
        // A factory may return null for a page, which leaves the current page showing.
        val page = (if (home) factory.createHomeFragment(arguments) else factory.createResultFragment(arguments)) ?: return
        // commitAllowingStateLoss lets the swap run even after the state is saved, though such a
        // swap can be lost if the activity is restored.
        childFragmentManager.beginTransaction().replace(R.id.popup_content, page, tag).commitAllowingStateLoss()
    }
}
