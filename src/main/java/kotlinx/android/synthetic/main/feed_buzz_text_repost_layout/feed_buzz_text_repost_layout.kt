// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_buzz_text_repost_layout.
package kotlinx.android.synthetic.main.feed_buzz_text_repost_layout

import android.view.View
import com.ss.android.buzz.section.head.userhead.BuzzRepostUserHeadView
import com.ss.android.buzz.section.prelink.BuzzPreLinkCardView
import com.ss.android.uilib.base.SSTextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

/**
 * Reaches the views of feed_buzz_text_repost_layout through a LayoutContainer; each read needs a
 * non-null containerView, else the first !! throws, and then a view with that id under it.
 */
val LayoutContainer.image_delete_view: SSTextView get() = containerView!!.findViewById(R.id.image_delete_view)!!
val LayoutContainer.pre_link: BuzzPreLinkCardView get() = containerView!!.findViewById(R.id.pre_link)!!
/**
 * Typed only as View, so callers must cast it to reach members beyond View.
 */
val LayoutContainer.text_content_view: View get() = containerView!!.findViewById(R.id.text_content_view)!!
val LayoutContainer.user_head_view: BuzzRepostUserHeadView get() = containerView!!.findViewById(R.id.user_head_view)!!
