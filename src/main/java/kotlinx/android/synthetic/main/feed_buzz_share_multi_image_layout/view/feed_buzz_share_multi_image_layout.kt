// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_buzz_share_multi_image_layout, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_buzz_share_multi_image_layout.view

import android.view.View
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.social.watermark.view.header.BuzzShareUserHeaderLayout2
import world.social.group.video.share.R

val View.gallery_cover: BuzzGalleryCoverView get() = findViewById(R.id.gallery_cover)!!
val View.header: BuzzShareUserHeaderLayout2 get() = findViewById(R.id.header)!!
