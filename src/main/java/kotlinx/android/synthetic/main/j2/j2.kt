// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout j2.
package kotlinx.android.synthetic.main.j2

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)!!
