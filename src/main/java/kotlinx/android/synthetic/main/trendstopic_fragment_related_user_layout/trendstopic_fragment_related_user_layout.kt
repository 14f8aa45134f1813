// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_fragment_related_user_layout.
package kotlinx.android.synthetic.main.trendstopic_fragment_related_user_layout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.uilib.pagestate.PageStateLayout
import world.social.group.video.share.R

/**
 * Each read needs the fragment's view to exist, because requireView throws otherwise.
 */
val Fragment.page_state_layout: PageStateLayout get() = requireView().findViewById(R.id.page_state_layout)!!
val Fragment.related_recyclerview: RecyclerView get() = requireView().findViewById(R.id.related_recyclerview)!!
val Fragment.swipe_refresh_layout: SwipeRefreshLayoutCustom get() = requireView().findViewById(R.id.swipe_refresh_layout)!!
/**
 * tv_related_title is typed TitleBarView, not a text view. The cast to that type happens on each
 * read, so a layout with another class under this id fails there with ClassCastException.
 */
val Fragment.tv_related_title: TitleBarView get() = requireView().findViewById(R.id.tv_related_title)!!
