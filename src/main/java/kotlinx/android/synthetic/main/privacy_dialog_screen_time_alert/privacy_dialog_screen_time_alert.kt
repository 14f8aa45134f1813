// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout privacy_dialog_screen_time_alert.
package kotlinx.android.synthetic.main.privacy_dialog_screen_time_alert

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import world.social.group.video.share.R

val Fragment.btn_got_it: TextView get() = requireView().findViewById(R.id.btn_got_it)!!
val Fragment.dialog_layout: CardView get() = requireView().findViewById(R.id.dialog_layout)!!
val Fragment.dialog_parent: RelativeLayout get() = requireView().findViewById(R.id.dialog_parent)!!
