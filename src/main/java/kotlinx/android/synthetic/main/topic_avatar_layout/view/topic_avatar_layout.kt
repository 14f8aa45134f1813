// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout topic_avatar_layout, looked up on the View that holds them.
package kotlinx.android.synthetic.main.topic_avatar_layout.view

import android.view.View
import android.widget.ImageView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import world.social.group.video.share.R

val View.topic_avatar: FrescoImageView get() = findViewById(R.id.topic_avatar)!!
val View.topic_label: ImageView get() = findViewById(R.id.topic_label)!!
