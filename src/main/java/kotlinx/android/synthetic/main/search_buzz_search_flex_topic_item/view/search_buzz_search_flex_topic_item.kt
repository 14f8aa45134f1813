// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout search_buzz_search_flex_topic_item, looked up on the View that holds them.
package kotlinx.android.synthetic.main.search_buzz_search_flex_topic_item.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.google.android.flexbox.FlexboxLayout
import world.social.group.video.share.R

val View.iv_direct: SimpleImageView get() = findViewById(R.id.iv_direct)!!
val View.iv_flex_delete: FrameLayout get() = findViewById(R.id.iv_flex_delete)!!
val View.rv_flex: FlexboxLayout get() = findViewById(R.id.rv_flex)!!
val View.tv_flex_more: TextView get() = findViewById(R.id.tv_flex_more)!!
val View.tv_flex_title: TextView get() = findViewById(R.id.tv_flex_title)!!
val View.view_div: View get() = findViewById(R.id.view_div)!!
