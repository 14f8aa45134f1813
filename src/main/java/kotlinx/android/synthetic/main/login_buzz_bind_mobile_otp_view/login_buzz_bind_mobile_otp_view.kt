// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout login_buzz_bind_mobile_otp_view.
package kotlinx.android.synthetic.main.login_buzz_bind_mobile_otp_view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.description: SSTextView get() = findViewById(R.id.description)!!
val View.otp: EditText get() = findViewById(R.id.otp)!!
val View.otp_status: TextView get() = findViewById(R.id.otp_status)!!
val View.resend: TextView get() = findViewById(R.id.resend)!!
val View.title_bar_layout: TitleBarView get() = findViewById(R.id.title_bar_layout)!!
val View.tv_feedback: View get() = findViewById(R.id.tv_feedback)!!
