// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout profile_rebranding_forbidden_speech_layout.
package kotlinx.android.synthetic.main.profile_rebranding_forbidden_speech_layout

import android.widget.TextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.profile_forbidden_speech_tip: TextView get() = containerView!!.findViewById(R.id.profile_forbidden_speech_tip)!!
