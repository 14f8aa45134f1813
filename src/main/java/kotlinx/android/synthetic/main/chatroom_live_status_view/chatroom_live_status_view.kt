// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout chatroom_live_status_view.
package kotlinx.android.synthetic.main.chatroom_live_status_view

import android.view.View
import android.widget.TextView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.retry_text: SSTextView get() = findViewById(R.id.retry_text)!!
val View.tv_no_network: View get() = findViewById(R.id.tv_no_network)!!
val View.tv_start_text: TextView get() = findViewById(R.id.tv_start_text)!!
