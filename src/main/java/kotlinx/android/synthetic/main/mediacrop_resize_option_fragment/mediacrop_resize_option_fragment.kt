// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout mediacrop_resize_option_fragment.
package kotlinx.android.synthetic.main.mediacrop_resize_option_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

val Fragment.resize_option_rv: RecyclerView get() = requireView().findViewById(R.id.resize_option_rv)!!
