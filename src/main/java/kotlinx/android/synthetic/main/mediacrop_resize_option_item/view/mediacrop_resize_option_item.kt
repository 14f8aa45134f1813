// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout mediacrop_resize_option_item, looked up on the View that holds them.
package kotlinx.android.synthetic.main.mediacrop_resize_option_item.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import world.social.group.video.share.R

val View.iv_option_select: ImageView get() = findViewById(R.id.iv_option_select)!!
val View.option_bar: LinearLayout get() = findViewById(R.id.option_bar)!!
val View.tv_option_desc: TextView get() = findViewById(R.id.tv_option_desc)!!
