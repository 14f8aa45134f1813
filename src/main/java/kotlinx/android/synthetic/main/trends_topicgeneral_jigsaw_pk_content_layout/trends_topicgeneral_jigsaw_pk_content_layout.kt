// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trends_topicgeneral_jigsaw_pk_content_layout.
package kotlinx.android.synthetic.main.trends_topicgeneral_jigsaw_pk_content_layout

import android.view.View
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.pk_root_layout: SimpleImpressionConstraintLayout get() = containerView!!.findViewById(R.id.pk_root_layout)!!
val LayoutContainer.tv_title: SSTextView get() = containerView!!.findViewById(R.id.tv_title)!!
val LayoutContainer.user_dimension_pk_desc_view: View get() = containerView!!.findViewById(R.id.user_dimension_pk_desc_view)!!
