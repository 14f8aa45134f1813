// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout follow_recmd_user_card_layout_vertical, looked up on the View that holds them.
package kotlinx.android.synthetic.main.follow_recmd_user_card_layout_vertical.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.recommenduser.view.vertical.BuzzVerticalUserRecommendCardView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.more_item: View get() = findViewById(R.id.more_item)!!
val View.recmd_user_list: RecyclerView get() = findViewById(R.id.recmd_user_list)!!
val View.root_view: BuzzVerticalUserRecommendCardView get() = findViewById(R.id.root_view)!!
val View.title: SSTextView get() = findViewById(R.id.title)!!
