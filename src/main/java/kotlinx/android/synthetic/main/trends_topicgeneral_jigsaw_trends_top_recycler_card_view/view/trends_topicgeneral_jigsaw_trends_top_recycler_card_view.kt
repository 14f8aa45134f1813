// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trends_topicgeneral_jigsaw_trends_top_recycler_card_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.trends_topicgeneral_jigsaw_trends_top_recycler_card_view.view

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.iv_cover: FrescoImageView get() = findViewById(R.id.iv_cover)!!
val View.iv_icon: FrescoImageView get() = findViewById(R.id.iv_icon)!!
val View.tv_desc: TextView get() = findViewById(R.id.tv_desc)!!
val View.tv_title: SSTextView get() = findViewById(R.id.tv_title)!!
