// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trends_vote_ugc_post_section.
package kotlinx.android.synthetic.main.trends_vote_ugc_post_section

import android.view.View
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.ugc_btn: View get() = containerView!!.findViewById(R.id.ugc_btn)!!
val LayoutContainer.ugc_post_container: View get() = containerView!!.findViewById(R.id.ugc_post_container)!!
