// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout setting_buzz_tips_dialog.
package kotlinx.android.synthetic.main.setting_buzz_tips_dialog

import android.widget.TextView
import androidx.fragment.app.Fragment
import world.social.group.video.share.R

val Fragment.dialog_tips_left_button: TextView get() = requireView().findViewById(R.id.dialog_tips_left_button)!!
val Fragment.dialog_tips_right_button: TextView get() = requireView().findViewById(R.id.dialog_tips_right_button)!!
val Fragment.dialog_tips_text: TextView get() = requireView().findViewById(R.id.dialog_tips_text)!!
