/*
 * Shows a bottom banner inside MediaItemFragment from a suspending routine. It waits a
 * resource-defined delay, enlarges the media grid's bottom padding, then adds BottomBannerFragment
 * on the fragment's root view. It must run in a coroutine, and the final transaction uses the
 * fragment's childFragmentManager after the wait.
 */
package com.bytedance.mediachooser.view

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.BottomBanner
import com.bytedance.mediachooser.view.banner.BottomBannerFragment
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.delay
import world.social.group.video.share.R
import kotlin.math.roundToInt

class BottomBannerLaunchAction(
    private val bannerOption: BottomBanner,
    private val owner: MediaItemFragment,
    private val activity: FragmentActivity
) {
    suspend fun run() {
        // Wait for animation to finish
        val duration = activity.resources.getInteger(R.integer.a9).toLong()
        // The integer resource is used as milliseconds, which is the unit delay expects.
        delay(duration)

        // Update Bottom paddings
        val recyclerView = owner.view?.findViewById<RecyclerView>(R.id.media_gridview)
        recyclerView?.let { rv ->
            val paddingBottom = ViewUtils.dpToPxDefault(112).roundToInt()
            val rootView = owner.requireView().findViewById<ConstraintLayout>(R.id.root_view)
            rv.setPadding(
                rv.paddingLeft,
                rv.paddingTop,
                rv.paddingRight,
                paddingBottom - rootView.paddingBottom
            )
        }

        // Show banner
        owner.childFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.ah, R.anim.ak)
            .add(R.id.root_view, BottomBannerFragment.newInstance(bannerOption), "bottom_banner")
            .commit()
    }
}
