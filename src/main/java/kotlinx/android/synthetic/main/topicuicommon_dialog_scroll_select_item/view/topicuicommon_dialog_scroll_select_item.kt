// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout topicuicommon_dialog_scroll_select_item, looked up on the View that holds them.
package kotlinx.android.synthetic.main.topicuicommon_dialog_scroll_select_item.view

import android.view.View
import android.widget.TextView
import world.social.group.video.share.R

val View.scroll_select_item: TextView get() = findViewById(R.id.scroll_select_item)!!
