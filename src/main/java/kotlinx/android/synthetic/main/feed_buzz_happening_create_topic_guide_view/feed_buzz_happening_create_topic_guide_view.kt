// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_buzz_happening_create_topic_guide_view.
package kotlinx.android.synthetic.main.feed_buzz_happening_create_topic_guide_view

import android.widget.TextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.tv_tip: TextView get() = containerView!!.findViewById(R.id.tv_tip)!!
