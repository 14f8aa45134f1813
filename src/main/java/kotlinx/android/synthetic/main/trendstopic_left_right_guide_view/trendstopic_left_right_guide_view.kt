// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_left_right_guide_view.
package kotlinx.android.synthetic.main.trendstopic_left_right_guide_view

import android.widget.TextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.tv_tip: TextView get() = containerView!!.findViewById(R.id.tv_tip)!!
