/*
 * Hosts the UGC post search popup. It inflates the popup layout, points the base class at its
 * content container and hands it a SearchViewModel from a store chosen by the arguments, so the
 * popup and the owner of that store share one model instance.
 */
package com.bytedance.i18n.search.ugc.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.search.SearchBaseFragment
import com.bytedance.i18n.search.SearchViewModel
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class SearchPopupFragment : SearchBaseFragment() {

    // Shares the view model with the parent fragment unless the arguments ask for the activity's store
    private val viewModel by createViewModelLazy(SearchViewModel::class, {
        // With a non-null bundle, a missing key reads as false, so the parent fragment is used, or
        // the activity when there is no parent; only a null bundle or an explicit true picks the
        // activity.
        val owner: ViewModelStoreOwner =
            if (arguments?.getBoolean("view_model_store_is_activity") == false) {
                parentFragment ?: requireActivity()
            } else {
                requireActivity()
            }
        owner.viewModelStore
    })

    override val popupContentId: Int
        get() = R.id.popup_content

    override val searchViewModel: SearchViewModel
        get() = viewModel

    override fun bindStatisticHelper(helper: EventParamHelper) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.search_popup_select_main_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
