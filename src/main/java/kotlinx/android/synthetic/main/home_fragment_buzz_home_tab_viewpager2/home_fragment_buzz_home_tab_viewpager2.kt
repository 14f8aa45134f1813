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

/**
 * Looks up the home tab screen's views through FragmentViews.find, which returns null when the
 * fragment has no view instead of throwing as requireView would. A missing id also yields null,
 * since nothing asserts the result. No property declares its type, so each takes the explicit type
 * argument as its type, seen from Kotlin as a platform type. Callers choose whether to treat it as
 * nullable, and dereferencing a null result throws NullPointerException at the use site.
 */
val Fragment.activity_icon get() = FragmentViews.find<SimpleImageView>(this, R.id.activity_icon)
val Fragment.appbar_layout get() = FragmentViews.find<AppBarLayout>(this, R.id.appbar_layout)
val Fragment.bar_container get() = FragmentViews.find<ConstraintLayout>(this, R.id.bar_container)
val Fragment.content_container get() = FragmentViews.find<FrameLayout>(this, R.id.content_container)
val Fragment.helo_logo get() = FragmentViews.find<HeloLogoGragualView>(this, R.id.helo_logo)
/**
 * meTabGuideViewViewStub, ug_diwali_feed_entrance and vs_restrict_mode are ViewStubs. Once
 * inflated, a stub is removed from its parent, so a later lookup of its id returns null unless the
 * inflated view carries that id. Callers must expect null here even while the fragment's view
 * exists.
 */
val Fragment.meTabGuideViewViewStub get() = FragmentViews.find<ViewStub>(this, R.id.meTabGuideViewViewStub)
val Fragment.polaris_progress get() = FragmentViews.find<ZPlanTaskFloatingProgressBar>(this, R.id.polaris_progress)
val Fragment.root_layout get() = FragmentViews.find<View>(this, R.id.root_layout)
val Fragment.search_input_view get() = FragmentViews.find<BuzzSearchSwitchView>(this, R.id.search_input_view)
val Fragment.status_bar_view get() = FragmentViews.find<View>(this, R.id.status_bar_view)
val Fragment.tab_bottom_divider get() = FragmentViews.find<View>(this, R.id.tab_bottom_divider)
val Fragment.top_divider get() = FragmentViews.find<View>(this, R.id.top_divider)
val Fragment.ug_diwali_feed_entrance get() = FragmentViews.find<ViewStub>(this, R.id.ug_diwali_feed_entrance)
val Fragment.ug_icon_layout get() = FragmentViews.find<RelativeLayout>(this, R.id.ug_icon_layout)
/**
 * find does not check its type argument itself. A layout that holds another class under this id
 * therefore throws ClassCastException on access rather than returning null.
 */
val Fragment.viewPager2 get() = FragmentViews.find<ViewPager2>(this, R.id.viewPager2)
val Fragment.view_pager_tabs get() = FragmentViews.find<SlidingViewPager2TabLayout>(this, R.id.view_pager_tabs)
val Fragment.vs_restrict_mode get() = FragmentViews.find<ViewStub>(this, R.id.vs_restrict_mode)
