/*
 * Builds a lite editor's filter icon and panel. It shares the activity-level FilterViewModel, so
 * this component and the panel read and write the same filter state. The close signal is exposed
 * through filterState.
 */
package com.bytedance.i18n.ugc.filter

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.filter.utils.FilterViewModelProvider
import com.bytedance.i18n.ugc.filter.view.FilterPanelFragment
import world.social.group.video.share.R

/**
 * The filter feature of a lite editor; its state is the activity's FilterViewModel, which the
 * panel (FilterPanelFragment) shares.
 */
class FilterComponentImpl(activity: FragmentActivity) : FilterComponent {
    /**
     * Resolved once, when the component is constructed, from the activity passed in. The activity
     * must therefore be usable at that point.
     */
    override val filterViewModel: FilterViewModel = FilterViewModelProvider.getFilterViewModel(activity)

    private val filterState = object : FilterComponent.FilterState {
        // Reads filterViewModel each time it is called, so it always returns that view model's
        // closeEvent.
        override fun closeEvent(): MessageLiveData<Unit> = filterViewModel.closeEvent
    }

    /**
     * Wraps the inflated entrance layout in a new ConstraintLayout on each call.
     */
    override fun createView(context: Context): View = ConstraintLayout(context).apply {
        View.inflate(context, R.layout.ugc_filter_entrance, this)
    }

    /**
     * A fresh panel fragment on each call. It finds the shared state through the activity, not
     * through this component.
     */
    override fun createFragment(): Fragment = FilterPanelFragment()

    override fun filterState(): FilterComponent.FilterState = filterState
}
