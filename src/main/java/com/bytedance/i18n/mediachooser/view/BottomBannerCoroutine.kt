/*
 * Waits for a resource-defined delay, stores in the chooser view model the extra bottom space the
 * banner needs, then adds a BottomBannerFragment built from the banner option onto the album root
 * view with custom animations, tagged bottom_banner.
 */
package com.bytedance.i18n.mediachooser.view

import androidx.fragment.app.FragmentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.mediachooser.BottomBanner
import com.bytedance.mediachooser.view.banner.BottomBannerFragment
import com.ss.android.uilib.utils.ViewUtils
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import world.social.group.video.share.R

class BottomBannerCoroutine(
    private val bannerOption: BottomBanner,
    private val fragment: MediaChooserAlbumFragment,
    private val activity: FragmentActivity
) {
    suspend fun run() {
        val duration = activity.resources.getInteger(R.integer.a9).toLong()
        delay(duration)

        val model = MediaChooserAlbumFragment.getChooserViewModel(fragment)
        // Stored space is 112 dp in pixels minus the root view's bottom padding; if 112 dp is 336
        // px and padding is 36 px, 300 is stored.
        val originalMargin = ViewUtils.dpToPxDefault(112).roundToInt()
        val rootView =
            fragment.requireView().findViewById<ConstraintLayout>(R.id.album_root_view)
        model.bannerHeight().b(originalMargin - rootView.paddingBottom)

        fragment.childFragmentManager
            .a()
            .setCustomAnimations(R.anim.ah, R.anim.ak)
            .a(
                R.id.album_root_view,
                BottomBannerFragment
                    .newInstance(bannerOption),
                "bottom_banner"
            )
            .c()
    }

}
