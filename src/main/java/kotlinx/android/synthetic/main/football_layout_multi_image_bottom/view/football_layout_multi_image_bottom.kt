// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout football_layout_multi_image_bottom, looked up on the View that holds them.
package kotlinx.android.synthetic.main.football_layout_multi_image_bottom.view

import android.view.View
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import world.social.group.video.share.R

val View.iv_bottom_bg: FrescoImageView get() = findViewById(R.id.iv_bottom_bg)!!
val View.iv_cover_bottom: FrescoImageView get() = findViewById(R.id.iv_cover_bottom)!!
