// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout login_buzz_enter_otp_view_opt, looked up on the View that holds them.
package kotlinx.android.synthetic.main.login_buzz_enter_otp_view_opt.view

import android.view.View
import com.ss.android.uilib.helobutton.HeloButton
import world.social.group.video.share.R

val View.send_btn: HeloButton get() = findViewById(R.id.send_btn)!!
