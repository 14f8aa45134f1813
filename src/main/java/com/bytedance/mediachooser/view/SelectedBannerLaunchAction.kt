/*
 * Shows the selected-items banner in MediaItemFragment from a suspending routine. It waits for the
 * resource-defined delay only when the chooser option has a selectedBanner, raises the grid's
 * bottom padding, then adds SelectedBannerFragment on the root view. Unlike the bottom banner, it
 * reserves 168dp and hands the chooser option and the fragment itself to the banner.
 */
package com.bytedance.mediachooser.view

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.view.banner.SelectedBannerFragment
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.delay
import world.social.group.video.share.R
import kotlin.math.roundToInt

class SelectedBannerLaunchAction(
    private val owner: MediaItemFragment,
    private val activity: FragmentActivity
) {
    suspend fun run() {
        // Wait for animation to finish if a selected banner is set
        val duration = if (owner.chooserOption.selectedBanner != null) {
            activity.resources.getInteger(R.integer.a9).toLong()
        } else {
            0L
        }
        // With no selectedBanner the duration is 0, and delay returns without waiting.
        delay(duration)

        // Update Bottom paddings
        val recyclerView = owner.view?.findViewById<RecyclerView>(R.id.media_gridview)
        recyclerView?.let { rv ->
            val paddingBottom = ViewUtils.dpToPxDefault(168).roundToInt()
            val rootView = owner.requireView().findViewById<ConstraintLayout>(R.id.root_view)
            rv.setPadding(
                rv.paddingLeft,
                rv.paddingTop,
                rv.paddingRight,
                paddingBottom - rootView.paddingBottom
            )
        }

        // Show selected banner
        owner.childFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.ah, R.anim.ak)
            .add(
                R.id.root_view,
                SelectedBannerFragment.newInstance(owner.chooserOption, owner),
                "selected_banner"
            )
            .commit()
    }
}
