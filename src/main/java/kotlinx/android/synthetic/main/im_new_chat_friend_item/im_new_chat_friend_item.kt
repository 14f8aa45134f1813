// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout im_new_chat_friend_item.
package kotlinx.android.synthetic.main.im_new_chat_friend_item

import android.view.View
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.helotextview.HeloTextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.iv_avatar: AvatarView get() = containerView!!.findViewById(R.id.iv_avatar)!!
val LayoutContainer.iv_mutual: View get() = containerView!!.findViewById(R.id.iv_mutual)!!
val LayoutContainer.tv_name: HeloTextView get() = containerView!!.findViewById(R.id.tv_name)!!
