// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_after_follow_guide.
package kotlinx.android.synthetic.main.trendstopic_after_follow_guide

import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.helobutton.HeloButton
import world.social.group.video.share.R

val Fragment.button: HeloButton get() = requireView().findViewById(R.id.button)!!
val Fragment.iv_close: SimpleImageView get() = requireView().findViewById(R.id.iv_close)!!
val Fragment.lottie_guide: LottieAnimationView get() = requireView().findViewById(R.id.lottie_guide)!!
