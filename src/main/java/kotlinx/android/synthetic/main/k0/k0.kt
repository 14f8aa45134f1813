// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout k0.
package kotlinx.android.synthetic.main.k0

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.BuzzUgcChallengeDetailToolBar
import com.ss.android.buzz.recommenduser.view.BuzzUserRecommendCardView
import com.ss.android.iconfont.IconFontImageView
import world.social.group.video.share.R

val Fragment.back: IconFontImageView get() = requireView().findViewById(R.id.back)!!
val Fragment.root_view: BuzzUserRecommendCardView get() = requireView().findViewById(R.id.root_view)!!
val Fragment.title: TextView get() = requireView().findViewById(R.id.title)!!
val Fragment.title_bar: BuzzUgcChallengeDetailToolBar get() = requireView().findViewById(R.id.title_bar)!!
