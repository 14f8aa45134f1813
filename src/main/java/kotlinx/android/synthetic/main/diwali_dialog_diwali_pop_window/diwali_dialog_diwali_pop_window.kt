// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout diwali_dialog_diwali_pop_window.
package kotlinx.android.synthetic.main.diwali_dialog_diwali_pop_window

import android.app.Dialog
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import world.social.group.video.share.R

val Dialog.diwali_splash_close: View get() = findViewById(R.id.diwali_splash_close)!!
val Dialog.diwali_splash_lottie: LottieAnimationView get() = findViewById(R.id.diwali_splash_lottie)!!
