// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_layout_topic_admin_panel_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.trendstopic_layout_topic_admin_panel_view.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.btn_cancel: SSTextView get() = findViewById(R.id.btn_cancel)!!
val View.rlv_panel: RecyclerView get() = findViewById(R.id.rlv_panel)!!
