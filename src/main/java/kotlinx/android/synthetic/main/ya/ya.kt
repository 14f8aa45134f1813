// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout ya.
package kotlinx.android.synthetic.main.ya

import android.widget.TextView
import androidx.fragment.app.Fragment
import world.social.group.video.share.R

val Fragment.preset_word: TextView get() = requireView().findViewById(R.id.preset_word)!!
val Fragment.preset_word_title: TextView get() = requireView().findViewById(R.id.preset_word_title)!!
