// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout home_count_down_banner_entrace_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.home_count_down_banner_entrace_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.home.banner.countdownbanner.TimeCountDownView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/**
 * Looks up the countdown banner's child views on a View receiver. Each getter calls findViewById
 * on that View and asserts non-null with !!, so calling it on a view without the id throws
 * NullPointerException instead of returning null. The search repeats on every access.
 */
val View.closeDialog: SimpleImageView get() = findViewById(R.id.closeDialog)!!
val View.dialogContainer: ConstraintLayout get() = findViewById(R.id.dialogContainer)!!
val View.diwali_time_count_down_view: TimeCountDownView get() = findViewById(R.id.diwali_time_count_down_view)!!
val View.go: ImageView get() = findViewById(R.id.go)!!
val View.seckill_banner_background: FrescoImageView get() = findViewById(R.id.seckill_banner_background)!!
val View.sub_title: SSTextView get() = findViewById(R.id.sub_title)!!
/**
 * Package main.k0 declares another accessor named title, on a Fragment receiver. When both are
 * imported, the receiver type decides which one a call binds to.
 */
val View.title: SSTextView get() = findViewById(R.id.title)!!
val View.title_group: View get() = findViewById(R.id.title_group)!!
val View.ts_titles: TextSwitcher get() = findViewById(R.id.ts_titles)!!
