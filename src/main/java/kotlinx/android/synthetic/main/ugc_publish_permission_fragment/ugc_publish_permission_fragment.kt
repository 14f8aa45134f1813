// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout ugc_publish_permission_fragment.
package kotlinx.android.synthetic.main.ugc_publish_permission_fragment

import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import world.social.group.video.share.R

val Fragment.save_layout: LinearLayout get() = requireView().findViewById(R.id.save_layout)!!
val Fragment.share_layout: LinearLayout get() = requireView().findViewById(R.id.share_layout)!!
val Fragment.swt_save: SwitchCompat get() = requireView().findViewById(R.id.swt_save)!!
val Fragment.swt_share: SwitchCompat get() = requireView().findViewById(R.id.swt_share)!!
