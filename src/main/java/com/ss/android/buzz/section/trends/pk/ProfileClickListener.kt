/*
 * Debounced click handler that opens the PK creator's profile through ProfileService and tags the
 * event with a pk_module source position.
 */
package com.ss.android.buzz.section.trends.pk

import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener

class ProfileClickListener constructor(private val defaultInterval: Long, interval: Long, private val userId: Long?, private val pkDescModel: PKDescModel, private val eventParamHelper: EventParamHelper) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // A click with no view does nothing.
        view ?: return
        val profileService = ClassRegistry.require(ProfileService::class.java, 234, 2)
        // A new EventParamHelper is built from the caller's helper and named after
        // UserStylePKDescView, and source_position is put on that new helper.
        val params = EventParamHelper(
            eventParamHelper, UserStylePKDescView::class.java.name
        )
        params.put("source_position", "pk_module")
        // userId is forced non-null; UserStylePKDescView only attaches this listener after
        // checking that userId is present.
        profileService.openProfile(
            userId!!, pkDescModel.creator?.avatarUrl,
            params
        )
    }
}
