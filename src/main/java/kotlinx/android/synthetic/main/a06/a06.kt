// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout a06.
package kotlinx.android.synthetic.main.a06

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import world.social.group.video.share.R

val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)!!
val Fragment.refreshLayout: SwipeRefreshLayoutCustom get() = requireView().findViewById(R.id.refreshLayout)!!
val Fragment.shadow_top: View get() = requireView().findViewById(R.id.shadow_top)!!
val Fragment.title_bar_layout: TitleBarView get() = requireView().findViewById(R.id.title_bar_layout)!!
