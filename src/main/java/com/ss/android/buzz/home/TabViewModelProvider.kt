/*
 * Supplies the tab view model through the service binding as an activity-scoped GuideViewModel.
 */
package com.ss.android.buzz.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(TabViewModelFactory::class)
class TabViewModelProvider : TabViewModelFactory {
    /**
     * Repeat calls with the same activity return the same instance.
     */
    override fun createTabViewModel(activity: FragmentActivity): GuideStateHolder =
        ViewModelProvider(activity)
            .get(GuideViewModel::class.java)
}
