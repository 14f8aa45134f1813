// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout football_image_item_with_tag_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.football_image_item_with_tag_view.view

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import world.social.group.video.share.R

val View.iv_cover: FrescoImageView get() = findViewById(R.id.iv_cover)!!
val View.tv_lang_img_tag: TextView get() = findViewById(R.id.tv_lang_img_tag)!!
