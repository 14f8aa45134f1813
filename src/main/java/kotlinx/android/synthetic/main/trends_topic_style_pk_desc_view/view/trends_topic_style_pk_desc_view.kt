// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trends_topic_style_pk_desc_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.trends_topic_style_pk_desc_view.view

import android.view.View
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.user_avatar: FrescoImageView get() = findViewById(R.id.user_avatar)!!
val View.user_name: SSTextView get() = findViewById(R.id.user_name)!!
