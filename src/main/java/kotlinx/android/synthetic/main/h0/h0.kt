// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout h0.
package kotlinx.android.synthetic.main.h0

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

val Fragment.mention_list_view: RecyclerView get() = requireView().findViewById(R.id.mention_list_view)!!
val Fragment.mention_progress_view: ProgressBar get() = requireView().findViewById(R.id.mention_progress_view)!!
