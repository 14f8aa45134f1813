// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_trends_pk_result_view_layout, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_trends_pk_result_view_layout.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.section.trends.pk.PKPointView
import com.ss.android.buzz.section.trends.pk.PKUgcEntranceView
import com.ss.android.uilib.pk.PKView
import world.social.group.video.share.R

val View.comment_rec_view: RecyclerView get() = findViewById(R.id.comment_rec_view)!!
val View.iv_pkview: PKView get() = findViewById(R.id.iv_pkview)!!
val View.pk_point_view: PKPointView get() = findViewById(R.id.pk_point_view)!!
val View.pk_progress_layout: View get() = findViewById(R.id.pk_progress_layout)!!
val View.share_btn: PKUgcEntranceView get() = findViewById(R.id.share_btn)!!
val View.tv_blue: TextView get() = findViewById(R.id.tv_blue)!!
val View.tv_red: TextView get() = findViewById(R.id.tv_red)!!
