// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout search_latest_trend_topic_fragment.
package kotlinx.android.synthetic.main.search_latest_trend_topic_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

val Fragment.latest_trend_topic_recycler_view: RecyclerView get() = requireView().findViewById(R.id.latest_trend_topic_recycler_view)!!
