// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout notification_buzz_retry_error_layout, looked up on the View that holds them.
package kotlinx.android.synthetic.main.notification_buzz_retry_error_layout.view

import android.view.View
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.ss_retry_btn: SSTextView get() = findViewById(R.id.ss_retry_btn)!!
val View.ss_retry_tip: SSTextView get() = findViewById(R.id.ss_retry_tip)!!
