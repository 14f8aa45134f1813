package com.ss.android.buzz.ug.updatelanding

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrlSimple
import com.ss.android.buzz.settings.model.UpdateLandingData
import com.ss.android.buzz.ug.updatelanding.event.UpdateLandingEvents.UpdateLandingDialogClickEvent
import com.ss.android.buzz.ug.updatelanding.event.UpdateLandingEvents.UpdateLandingDialogShowEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import world.social.group.video.share.R

/**
 * Offers the landing page of an update campaign after the app is updated: "open" goes to the
 * config's url, "close" dismisses. The campaign id is reported as where the dialog came from.
 */
class UpdateLandingDialog(
    private val activity: FragmentActivity,
    private val config: UpdateLandingData.LandingConfig,
    private val id: String
) {
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setPositiveButton(R.string.pb) { _, _ ->
                AsyncEventDispatcher.dispatch(UpdateLandingDialogClickEvent("open", id))
                openUrlSimple(config.url)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                AsyncEventDispatcher.dispatch(UpdateLandingDialogClickEvent("close", id))
            }
            .show()
        AsyncEventDispatcher.dispatch(UpdateLandingDialogShowEvent.success(id))
    }
}
