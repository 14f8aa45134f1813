// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout search_home_fragment.
package kotlinx.android.synthetic.main.search_home_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)!!
