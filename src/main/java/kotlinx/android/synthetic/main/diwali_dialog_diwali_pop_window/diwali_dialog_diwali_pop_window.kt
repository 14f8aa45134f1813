// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout diwali_dialog_diwali_pop_window.
package kotlinx.android.synthetic.main.diwali_dialog_diwali_pop_window

import android.view.View
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import world.social.group.video.share.R

val Fragment.diwali_splash_close: View get() = requireView().findViewById(R.id.diwali_splash_close)!!
val Fragment.diwali_splash_lottie: LottieAnimationView get() = requireView().findViewById(R.id.diwali_splash_lottie)!!
