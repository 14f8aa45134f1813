// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout profile_rebranding_user_creator_proof_layout.
package kotlinx.android.synthetic.main.profile_rebranding_user_creator_proof_layout

import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.base.SSTextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.creator_proof_down: SimpleImageView get() = containerView!!.findViewById(R.id.creator_proof_down)!!
val LayoutContainer.creator_proof_name: SSTextView get() = containerView!!.findViewById(R.id.creator_proof_name)!!
