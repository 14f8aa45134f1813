// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout k0.
package kotlinx.android.synthetic.main.k0

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ss.android.iconfont.IconFontImageView
import world.social.group.video.share.R

val Fragment.back: IconFontImageView get() = requireView().findViewById(R.id.back)!!
val Fragment.root_view: LinearLayout get() = requireView().findViewById(R.id.root_view)!!
val Fragment.title: TextView get() = requireView().findViewById(R.id.title)!!
val Fragment.title_bar: RelativeLayout get() = requireView().findViewById(R.id.title_bar)!!
