// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout football_layout_user_info, looked up on the View that holds them.
package kotlinx.android.synthetic.main.football_layout_user_info.view

import android.view.View
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.helotextview.HeloTextView
import world.social.group.video.share.R

val View.iv_avatar: AvatarView get() = findViewById(R.id.iv_avatar)!!
val View.tv_name: HeloTextView get() = findViewById(R.id.tv_name)!!
