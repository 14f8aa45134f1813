/*
 * Marks the profile floating ball as scrolled once the user starts dragging the feed list. When
 * the recycler view is created, it reads a boolean flag from business config. Only if that flag is
 * true does it fetch the activity-scoped FloatingBallViewModel and attach a scroll listener that
 * writes true into its profileScrollLiveData.
 */
package com.ss.android.buzz.component.general

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.calloflayer.extensions.config.BusinessConfigManager
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.growth.feedentrance.FloatingBallViewModel
import com.ss.android.utils.JsonUtils2

class ProfileFloatingBallScrollStatusComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    lateinit var floatingBallViewModel: FloatingBallViewModel

    override fun onRecyclerViewCreated(model: ComponentModel) {
        super.onRecyclerViewCreated(model)
        val fragmentActivity: FragmentActivity = fragment.activity ?: return
        // A missing config, missing business data, unparsable JSON or an absent key all fall back
        // to false, and the listener is then never attached.
        val enableProfile =
            BusinessConfigManager.getBusinessBean(367)?.businessData?.let { JsonUtils2.toJsonObject(it)?.optBoolean("enable_profile_entrance") } ?: false
        if (!enableProfile) {
            return
        }

        // Scoped to the activity, so other components in the same activity share this view model
        // and its live data.
        floatingBallViewModel = ViewModelProviders.of(fragmentActivity).get(FloatingBallViewModel::class.java)
        fragment.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a user drag counts; settling and idle states write nothing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    floatingBallViewModel.profileScrollLiveData.value = true
                }
            }
        })

    }

    companion object
}
