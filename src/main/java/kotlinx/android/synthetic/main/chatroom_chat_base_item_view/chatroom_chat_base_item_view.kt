// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout chatroom_chat_base_item_view.
package kotlinx.android.synthetic.main.chatroom_chat_base_item_view

import android.view.View
import android.widget.FrameLayout
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.avatar: AvatarView get() = findViewById(R.id.avatar)!!
val View.rv_chat_content: FrameLayout get() = findViewById(R.id.rv_chat_content)!!
val View.ss_tag: SSTextView get() = findViewById(R.id.ss_tag)!!
val View.tv_user_name: SSTextView get() = findViewById(R.id.tv_user_name)!!
