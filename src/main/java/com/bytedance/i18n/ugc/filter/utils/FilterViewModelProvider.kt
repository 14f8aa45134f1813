/*
 * Obtains the FilterViewModel scoped to the given activity and sets its dimension size from the
 * R.dimen.o3 resource, in pixels, before returning it.
 */
package com.bytedance.i18n.ugc.filter.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.filter.FilterViewModel
import world.social.group.video.share.R

object FilterViewModelProvider {

    @JvmStatic
    fun getFilterViewModel(activity: FragmentActivity): FilterViewModel {
        // Calls with the same activity get the same model back, so each call sets that size again
        // on the shared instance.
        val filterViewModel = ViewModelProvider(activity)[FilterViewModel::class.java]
        filterViewModel.setDimensionSize(activity.resources.getDimensionPixelSize(R.dimen.o3))
        return filterViewModel
    }
}
