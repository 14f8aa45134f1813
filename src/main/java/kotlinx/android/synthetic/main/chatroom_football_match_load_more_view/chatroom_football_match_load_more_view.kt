// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout chatroom_football_match_load_more_view.
package kotlinx.android.synthetic.main.chatroom_football_match_load_more_view

import android.view.View
import android.widget.TextView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.btn_retry: SSTextView get() = findViewById(R.id.btn_retry)!!
val View.load_more_error: View get() = findViewById(R.id.load_more_error)!!
val View.loading_progress_view: View get() = findViewById(R.id.loading_progress_view)!!
val View.no_more_history: TextView get() = findViewById(R.id.no_more_history)!!
