/*
 * Stores the bottom space the selected banner needs in the view model, then adds a
 * SelectedBannerFragment built from the chooser options and fragment onto the album root view,
 * tagged selected_banner.
 */
package com.bytedance.i18n.mediachooser.view

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.mediachooser.view.banner.SelectedBannerFragment
import com.ss.android.uilib.utils.ViewUtils
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import world.social.group.video.share.R

class SelectedBannerCoroutine(
    private val fragment: MediaChooserAlbumFragment,
    private val activity: FragmentActivity
) {
    suspend fun run() {
        // Waits only when a bottom banner is configured, using the same R.integer.a9 delay as
        // BottomBannerCoroutine.
        if (MediaChooserAlbumFragment.getChooserOptions(fragment)
                .bottomBanner() != null
        ) {
            val duration = activity.resources.getInteger(R.integer.a9).toLong()
            delay(duration)
        }

        val model = MediaChooserAlbumFragment.getChooserViewModel(fragment)
        // Reserves 168 dp instead of 112; if 168 dp is 504 px and padding is 36 px, 468 is stored.
        val originalMargin = ViewUtils.dpToPxDefault(168).roundToInt()
        val rootView =
            fragment.requireView().findViewById<ConstraintLayout>(R.id.album_root_view)
        model.bannerHeight().b(originalMargin - rootView.paddingBottom)

        fragment.childFragmentManager
            .a()
            .setCustomAnimations(R.anim.ah, R.anim.ak)
            .a(
                R.id.album_root_view,
                SelectedBannerFragment.Companion.newInstance(
                    MediaChooserAlbumFragment.getChooserOptions(fragment),
                    fragment
                ),
                "selected_banner"
            )
            .c()
    }
}
