// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout comment_buzz_fragment_gif_double_list.
package kotlinx.android.synthetic.main.comment_buzz_fragment_gif_double_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

val Fragment.gif_comment_list: RecyclerView get() = requireView().findViewById(R.id.gif_comment_list)!!
