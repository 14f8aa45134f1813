// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout home_fragment_buzz_home_tab_viewpager2.
package kotlinx.android.synthetic.main.home_fragment_buzz_home_tab_viewpager2

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.buzz.home.view.HeloLogoGragualView
import com.ss.android.buzz.polaris.view.ZPlanTaskFloatingProgressBar
import com.ss.android.buzz.view.BuzzSearchSwitchView
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import world.social.group.video.share.R

val Fragment.activity_icon: SimpleImageView get() = requireView().findViewById(R.id.activity_icon)!!
val Fragment.appbar_layout: AppBarLayout get() = requireView().findViewById(R.id.appbar_layout)!!
val Fragment.bar_container: ConstraintLayout get() = requireView().findViewById(R.id.bar_container)!!
val Fragment.content_container: FrameLayout get() = requireView().findViewById(R.id.content_container)!!
val Fragment.helo_logo: HeloLogoGragualView get() = requireView().findViewById(R.id.helo_logo)!!
val Fragment.meTabGuideViewViewStub: ViewStub get() = requireView().findViewById(R.id.meTabGuideViewViewStub)!!
val Fragment.polaris_progress: ZPlanTaskFloatingProgressBar get() = requireView().findViewById(R.id.polaris_progress)!!
val Fragment.root_layout: View get() = requireView().findViewById(R.id.root_layout)!!
val Fragment.search_input_view: BuzzSearchSwitchView get() = requireView().findViewById(R.id.search_input_view)!!
val Fragment.status_bar_view: View get() = requireView().findViewById(R.id.status_bar_view)!!
val Fragment.tab_bottom_divider: View get() = requireView().findViewById(R.id.tab_bottom_divider)!!
val Fragment.top_divider: View get() = requireView().findViewById(R.id.top_divider)!!
val Fragment.ug_diwali_feed_entrance: ViewStub get() = requireView().findViewById(R.id.ug_diwali_feed_entrance)!!
val Fragment.ug_icon_layout: RelativeLayout get() = requireView().findViewById(R.id.ug_icon_layout)!!
val Fragment.viewPager2: ViewPager2 get() = requireView().findViewById(R.id.viewPager2)!!
val Fragment.view_pager_tabs: SlidingViewPager2TabLayout get() = requireView().findViewById(R.id.view_pager_tabs)!!
val Fragment.vs_restrict_mode: ViewStub get() = requireView().findViewById(R.id.vs_restrict_mode)!!
