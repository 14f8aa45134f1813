// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_buzz_share_content_login_footer_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_buzz_share_content_login_footer_view.view

import android.view.View
import android.widget.TextView
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.helo_id: SSTextView get() = findViewById(R.id.helo_id)!!
val View.helo_id_label: TextView get() = findViewById(R.id.helo_id_label)!!
val View.share_water_guide: TextView get() = findViewById(R.id.share_water_guide)!!
val View.single_img_author_name: TextView get() = findViewById(R.id.single_img_author_name)!!
val View.user_icon: AvatarView get() = findViewById(R.id.user_icon)!!
