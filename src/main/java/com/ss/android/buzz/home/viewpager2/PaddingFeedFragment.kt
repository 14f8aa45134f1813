/*
 * Wraps a non-immersive feed page beneath a placeholder strip. The adapter hands it the real page
 * through setChildFragment, and onViewCreated puts that page in the padding container and sizes
 * the placeholder view. getFragment returns the wrapped page, so lookups deal with the inner
 * fragment rather than this wrapper.
 */
package com.ss.android.buzz.home.viewpager2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.polaris.service.PolarisService
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class PaddingFeedFragment : BuzzBaseFragment(), FragmentProvider, PolarisService {

    private var childFragment: Fragment? = null

    /**
     * Chosen once at construction from a settings key: 80dp when enabled, otherwise 88dp,
     * converted to pixels and truncated to Int.
     */
    var placeholderHeight: Int =
        if (ClassRegistry.getService(BuzzSettingsKey::class.java, 183, 2).isEnabled()) {
            80.dpToPx().toInt()
        } else {
            88.dpToPx().toInt()
        }

    override fun getFragment() = childFragment

    /**
     * Must be called before the view is created, since the child is only added in onViewCreated; a
     * null child leaves the container empty.
     */
    fun setChildFragment(fragment: Fragment?) {
        childFragment = fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragment?.let {
            childFragmentManager.beginTransaction().replace(R.id.padding_feed_container, it).commitAllowingStateLoss()
        }
        // Changing the existing layout params needs the requestLayout call below before the new
        // height is measured.
        requireView().findViewById<View>(R.id.placeholder_view).layoutParams.height =
            placeholderHeight
        requireView().findViewById<View>(R.id.placeholder_view).requestLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.home_full_screen_feed_fragment_with_padding_with_nestview, container, false
    )

    /**
     * Ignores helpers pushed from outside.
     */
    override fun applyEventHelper(eventParamHelper: EventParamHelper) = Unit

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
