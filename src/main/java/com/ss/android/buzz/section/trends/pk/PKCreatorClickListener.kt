/*
 * A debounced click handler that opens a PK creator's profile. On a click it fetches
 * ProfileService from ClassRegistry and builds a child EventParamHelper from the caller's helper,
 * tagged with source_position pk_module. It then passes that helper, with the user id and the
 * creator's avatar URL, to openProfile.
 */
package com.ss.android.buzz.section.trends.pk

import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener

class PKCreatorClickListener(
    private var interval: Long = DebouncedClickListener.DEFAULT_INTERVAL,
    private val userId: Long,
    private val pkDescModel: PKDescModel,
    private val eventParamHelper: EventParamHelper
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        // A null view makes the click do nothing.
        v?.let { view ->
            val profileService = ClassRegistry.getService(ProfileService::class.java, 234, 2)
            // Null when the model has no creator or the creator has no avatar URL.
            val avatarUrl = pkDescModel.creator?.avatarUrl
            val pkEventParamHelper = EventParamHelper(eventParamHelper, UserStylePKDescView::class.java.name).apply {
                put("source_position", "pk_module")
            }
            profileService.openProfile(
                userId,
                avatarUrl,
                pkEventParamHelper
            )
        }
    }
}
