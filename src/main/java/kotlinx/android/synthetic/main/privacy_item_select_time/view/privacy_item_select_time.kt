// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout privacy_item_select_time, looked up on the View that holds them.
package kotlinx.android.synthetic.main.privacy_item_select_time.view

import android.view.View
import android.widget.CheckBox
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.checkbox: CheckBox get() = findViewById(R.id.checkbox)!!
val View.tv_time_limit: SSTextView get() = findViewById(R.id.tv_time_limit)!!
