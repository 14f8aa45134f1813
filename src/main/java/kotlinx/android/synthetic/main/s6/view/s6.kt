// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout s6, looked up on the View that holds them.
package kotlinx.android.synthetic.main.s6.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.base.CircularProgressView
import world.social.group.video.share.R

val View.btn_done: View get() = findViewById(R.id.btn_done)!!
val View.ic_expand_indicator: View get() = findViewById(R.id.ic_expand_indicator)!!
val View.layout_done: View get() = findViewById(R.id.layout_done)!!
val View.progress_bar: CircularProgressView get() = findViewById(R.id.progress_bar)!!
val View.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)!!
val View.tv_finished_count: TextView get() = findViewById(R.id.tv_finished_count)!!
val View.tv_finished_count_post: TextView get() = findViewById(R.id.tv_finished_count_post)!!
