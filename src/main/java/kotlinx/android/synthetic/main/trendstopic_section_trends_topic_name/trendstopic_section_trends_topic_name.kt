// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_section_trends_topic_name.
package kotlinx.android.synthetic.main.trendstopic_section_trends_topic_name

import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.trends_fire_icon: SSImageView get() = containerView!!.findViewById(R.id.trends_fire_icon)!!
val LayoutContainer.trends_topic_name: SSTextView get() = containerView!!.findViewById(R.id.trends_topic_name)!!
val LayoutContainer.trends_topic_name0: SSTextView get() = containerView!!.findViewById(R.id.trends_topic_name0)!!
