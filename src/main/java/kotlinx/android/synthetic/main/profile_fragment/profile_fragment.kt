// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout profile_fragment.
package kotlinx.android.synthetic.main.profile_fragment

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.buzz.profile.title.BuzzNativeProfileTitleView
import com.ss.android.uilib.feed.view.BuzzNativeProfileSwipePullLayout
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import world.social.group.video.share.R

/**
 * Looks up the profile screen's views from the fragment. Every entry except
 * profile_polaris_entrance goes through requireView() and !!, so it throws when the fragment has
 * no view or the id is missing. Use those only while the view exists. Each access repeats the
 * search from the root view.
 */
val Fragment.profile_app_bar_layout: AppBarLayout get() = requireView().findViewById(R.id.profile_app_bar_layout)!!
val Fragment.profile_content_view: CoordinatorLayout get() = requireView().findViewById(R.id.profile_content_view)!!
/**
 * This entry uses the fragment's nullable view and no assertion. It yields null instead of
 * throwing when the fragment has no view or the layout lacks this id, so callers must handle null.
 */
val Fragment.profile_polaris_entrance: View? get() = view?.findViewById(R.id.profile_polaris_entrance)
val Fragment.profile_sliding_tabs_new: SlidingViewPager2TabLayout get() = requireView().findViewById(R.id.profile_sliding_tabs_new)!!
val Fragment.profile_swipe_layout: BuzzNativeProfileSwipePullLayout get() = requireView().findViewById(R.id.profile_swipe_layout)!!
val Fragment.profile_title_bar: BuzzNativeProfileTitleView get() = requireView().findViewById(R.id.profile_title_bar)!!
val Fragment.profile_viewpager_new: ViewPager2 get() = requireView().findViewById(R.id.profile_viewpager_new)!!
