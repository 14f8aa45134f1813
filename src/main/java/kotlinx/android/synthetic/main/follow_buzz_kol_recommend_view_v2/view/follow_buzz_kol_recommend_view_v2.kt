// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout follow_buzz_kol_recommend_view_v2, looked up on the View that holds them.
package kotlinx.android.synthetic.main.follow_buzz_kol_recommend_view_v2.view

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import world.social.group.video.share.R

val View.btn_empty_ok: View get() = findViewById(R.id.btn_empty_ok)!!
val View.recommend_bottom_cell: FrameLayout get() = findViewById(R.id.recommend_bottom_cell)!!
val View.recommend_bottom_cell_txt: SSTextView get() = findViewById(R.id.recommend_bottom_cell_txt)!!
val View.recommend_list: RecyclerView get() = findViewById(R.id.recommend_list)!!
val View.swipe_refresh_layout: SwipeRefreshLayoutCustom get() = findViewById(R.id.swipe_refresh_layout)!!
