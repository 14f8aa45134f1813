// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout profile_identity_proof_layout.
package kotlinx.android.synthetic.main.profile_identity_proof_layout

import android.view.View
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.author_creator_separate: View get() = containerView!!.findViewById(R.id.author_creator_separate)!!
