// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout supertopic2_section_group_normal_topic_header.
package kotlinx.android.synthetic.main.supertopic2_section_group_normal_topic_header

import android.view.View
import androidx.fragment.app.Fragment
import world.social.group.video.share.R

val Fragment.topic_header_normal_layout: View get() = requireView().findViewById(R.id.topic_header_normal_layout)!!
