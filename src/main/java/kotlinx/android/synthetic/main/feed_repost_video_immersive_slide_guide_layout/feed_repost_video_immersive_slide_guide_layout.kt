// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_repost_video_immersive_slide_guide_layout.
package kotlinx.android.synthetic.main.feed_repost_video_immersive_slide_guide_layout

import android.view.View
import androidx.fragment.app.Fragment
import world.social.group.video.share.R

val Fragment.repost_video_immersive_guide_root: View get() = requireView().findViewById(R.id.repost_video_immersive_guide_root)!!
