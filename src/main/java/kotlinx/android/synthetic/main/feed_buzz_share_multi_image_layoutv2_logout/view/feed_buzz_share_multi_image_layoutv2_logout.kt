// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_buzz_share_multi_image_layoutv2_logout, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_buzz_share_multi_image_layoutv2_logout.view

import android.view.View
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.social.watermark.view.footer.WaterMarkFooterViewV2Logout
import com.ss.android.buzz.social.watermark.view.header.BuzzShareUserHeaderLayout3
import world.social.group.video.share.R

val View.cover_water_mark_view: SimpleImageView get() = findViewById(R.id.cover_water_mark_view)!!
val View.footer: WaterMarkFooterViewV2Logout get() = findViewById(R.id.footer)!!
val View.gallery_cover: BuzzGalleryCoverView get() = findViewById(R.id.gallery_cover)!!
val View.header: BuzzShareUserHeaderLayout3 get() = findViewById(R.id.header)!!
