// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout discover_landing_page_activity.
package kotlinx.android.synthetic.main.discover_landing_page_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import world.social.group.video.share.R

/**
 * Gives each view of the discover_landing_page_activity layout as an extension property of the
 * Activity; every read calls the Activity's findViewById afresh, and !! throws when the view is
 * missing.
 */
val Activity.discover_bg_gradient: ImageView get() = findViewById(R.id.discover_bg_gradient)!!
val Activity.error_panel: View get() = findViewById(R.id.error_panel)!!
val Activity.loading_panel: View get() = findViewById(R.id.loading_panel)!!
val Activity.tab_layout: SlidingViewPager2TabLayout get() = findViewById(R.id.tab_layout)!!
val Activity.title_bar_back: SimpleImageView get() = findViewById(R.id.title_bar_back)!!
/**
 * As with every property here, a read before the content view is set finds nothing and throws.
 */
val Activity.viewpager: ViewPager2 get() = findViewById(R.id.viewpager)!!
