// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout football_live_room_fragment.
package kotlinx.android.synthetic.main.football_live_room_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

val Fragment.rv_live_room: RecyclerView get() = requireView().findViewById(R.id.rv_live_room)!!
