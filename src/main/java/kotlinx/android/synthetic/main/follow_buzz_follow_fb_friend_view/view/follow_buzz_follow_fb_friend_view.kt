// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout follow_buzz_follow_fb_friend_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.follow_buzz_follow_fb_friend_view.view

import android.view.View
import com.ss.android.buzz.listitemview.ListItemView
import world.social.group.video.share.R

val View.list_item: ListItemView get() = findViewById(R.id.list_item)!!
