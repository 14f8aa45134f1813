// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trends_topic_pk_card_user_style_content_layout.
package kotlinx.android.synthetic.main.trends_topic_pk_card_user_style_content_layout

import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.trends_topic_detail_page_user_style_content_section: SimpleImpressionConstraintLayout get() = containerView!!.findViewById(R.id.trends_topic_detail_page_user_style_content_section)!!
val LayoutContainer.tv_title: SSTextView get() = containerView!!.findViewById(R.id.tv_title)!!
