// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_vertical_immersive_progress_layout.
package kotlinx.android.synthetic.main.feed_vertical_immersive_progress_layout

import android.widget.SeekBar
import com.ss.android.uilib.base.SSTextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.time_elapsed: SSTextView get() = containerView!!.findViewById(R.id.time_elapsed)!!
val LayoutContainer.time_remain: SSTextView get() = containerView!!.findViewById(R.id.time_remain)!!
val LayoutContainer.video_seekbar: SeekBar get() = containerView!!.findViewById(R.id.video_seekbar)!!
