// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_section_video_cover_mute.
package kotlinx.android.synthetic.main.feed_section_video_cover_mute

import android.widget.ImageView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.mute_icon: ImageView get() = containerView!!.findViewById(R.id.mute_icon)!!
