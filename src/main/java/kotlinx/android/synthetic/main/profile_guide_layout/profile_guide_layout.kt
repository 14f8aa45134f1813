// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout profile_guide_layout.
package kotlinx.android.synthetic.main.profile_guide_layout

import com.ss.android.buzz.profile.view.guide.ProfileGuideView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.profile_guide: ProfileGuideView get() = containerView!!.findViewById(R.id.profile_guide)!!
