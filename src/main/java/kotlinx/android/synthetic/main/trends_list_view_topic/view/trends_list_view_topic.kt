// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trends_list_view_topic, looked up on the View that holds them.
package kotlinx.android.synthetic.main.trends_list_view_topic.view

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.iv_image: FrescoImageView get() = findViewById(R.id.iv_image)!!
val View.iv_type_icon: SSImageView get() = findViewById(R.id.iv_type_icon)!!
val View.tv_discussion: TextView get() = findViewById(R.id.tv_discussion)!!
val View.tv_sequence: SSTextView get() = findViewById(R.id.tv_sequence)!!
val View.tv_title: SSTextView get() = findViewById(R.id.tv_title)!!
