// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout search_topic_select_sub_home_fragment.
package kotlinx.android.synthetic.main.search_topic_select_sub_home_fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)!!
val Fragment.refresh_layout: View get() = requireView().findViewById(R.id.refresh_layout)!!
