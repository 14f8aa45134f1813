// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_buzz_multi_image_item_gif_top, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_buzz_multi_image_item_gif_top.view

import android.view.View
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.section.mediacover.view.RoundRectMaskView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.gif_label: SSTextView get() = findViewById(R.id.gif_label)!!
val View.image: FrescoImageView get() = findViewById(R.id.image)!!
val View.long_label: SSTextView get() = findViewById(R.id.long_label)!!
val View.round_image: RoundRectMaskView get() = findViewById(R.id.round_image)!!
