// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout qq, looked up on the View that holds them.
package kotlinx.android.synthetic.main.qq.view

import android.view.View
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.toolbar_backBtn: SimpleImageView get() = findViewById(R.id.toolbar_backBtn)!!
val View.toolbar_searchIcon: SimpleImageView get() = findViewById(R.id.toolbar_searchIcon)!!
val View.toolbar_shareBtn: SimpleImageView get() = findViewById(R.id.toolbar_shareBtn)!!
val View.toolbar_topicName: SSTextView get() = findViewById(R.id.toolbar_topicName)!!
val View.topic_detail_bottom_title_shadow: View get() = findViewById(R.id.topic_detail_bottom_title_shadow)!!
val View.topic_detail_title_background: SimpleImageView get() = findViewById(R.id.topic_detail_title_background)!!
val View.topic_detail_title_background_shadow: SimpleImageView get() = findViewById(R.id.topic_detail_title_background_shadow)!!
