// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_view_topic_admin_panel.
package kotlinx.android.synthetic.main.trendstopic_view_topic_admin_panel

import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.ic_panel: FrescoImageView get() = containerView!!.findViewById(R.id.ic_panel)!!
val LayoutContainer.tv_panel: TextView get() = containerView!!.findViewById(R.id.tv_panel)!!
