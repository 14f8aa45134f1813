// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout comment_gif_list_normal_item_view.
package kotlinx.android.synthetic.main.comment_gif_list_normal_item_view

import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.gif_image_view: FrescoImageView get() = containerView!!.findViewById(R.id.gif_image_view)!!
