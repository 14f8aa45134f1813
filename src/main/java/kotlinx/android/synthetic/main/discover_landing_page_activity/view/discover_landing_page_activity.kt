// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout discover_landing_page_activity, looked up on the View that holds them.
package kotlinx.android.synthetic.main.discover_landing_page_activity.view

import android.view.View
import android.widget.TextView
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.error_icon: IconFontImageView get() = findViewById(R.id.error_icon)!!
val View.error_tip: TextView get() = findViewById(R.id.error_tip)!!
val View.retry_btn: SSTextView get() = findViewById(R.id.retry_btn)!!
