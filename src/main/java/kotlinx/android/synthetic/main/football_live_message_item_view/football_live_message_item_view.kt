// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout football_live_message_item_view.
package kotlinx.android.synthetic.main.football_live_message_item_view

import android.widget.TextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.tv_live_content: TextView get() = containerView!!.findViewById(R.id.tv_live_content)!!
val LayoutContainer.tv_score: TextView get() = containerView!!.findViewById(R.id.tv_score)!!
