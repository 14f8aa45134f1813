// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout comment_and_repost_list_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.comment_and_repost_list_view.view

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import world.social.group.video.share.R

/**
 * Gives each view of the comment_and_repost_list_view layout as an extension property of the View
 * that holds it; every read runs findViewById on that View again, with no cache, and !! throws a
 * NullPointerException when no view with that id is under it.
 */
val View.comment_image_view_layout: View get() = findViewById(R.id.comment_image_view_layout)!!
/**
 * A ViewStub takes itself out of its parent when it inflates, so this finds it only before that.
 */
val View.item_list_avatar: ViewStub get() = findViewById(R.id.item_list_avatar)!!
val View.item_list_delete: TextView get() = findViewById(R.id.item_list_delete)!!
val View.item_list_dig: ViewStub get() = findViewById(R.id.item_list_dig)!!
val View.item_list_gif_lable: View get() = findViewById(R.id.item_list_gif_lable)!!
val View.item_list_name_widget_group: View get() = findViewById(R.id.item_list_name_widget_group)!!
val View.item_list_publishstatus_tv: View get() = findViewById(R.id.item_list_publishstatus_tv)!!
/**
 * The type is inferred for findViewById, so a view of another class under this id throws
 * ClassCastException on read.
 */
val View.item_list_reply: com.ss.android.uilib.base.SSTextView get() = findViewById(R.id.item_list_reply)!!
val View.item_list_repost: com.ss.android.uilib.base.SSTextView get() = findViewById(R.id.item_list_repost)!!
val View.item_list_ss_content_container: View get() = findViewById(R.id.item_list_ss_content_container)!!
val View.item_list_time: TextView get() = findViewById(R.id.item_list_time)!!
