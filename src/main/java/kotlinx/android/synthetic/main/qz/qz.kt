// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout qz.
package kotlinx.android.synthetic.main.qz

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.media.crop.view.CropViewGroup
import com.bytedance.i18n.media.crop.view.HorizontalProgressWheelView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/**
 * Each getter searches the fragment's view again on every read, with no caching. requireView
 * throws IllegalStateException while the fragment has no view, and !! throws NullPointerException
 * when the id is missing.
 */
val Fragment.btn_close: SSImageView get() = requireView().findViewById(R.id.btn_close)!!
val Fragment.btn_done: View get() = requireView().findViewById(R.id.btn_done)!!
val Fragment.btn_resize: View get() = requireView().findViewById(R.id.btn_resize)!!
val Fragment.btn_rotate: View get() = requireView().findViewById(R.id.btn_rotate)!!
val Fragment.crop_progress_wheel: HorizontalProgressWheelView get() = requireView().findViewById(R.id.crop_progress_wheel)!!
/**
 * The declared type is passed into findViewById. If the layout has a different class under this
 * id, the read fails with ClassCastException.
 */
val Fragment.crop_view_group: CropViewGroup get() = requireView().findViewById(R.id.crop_view_group)!!
val Fragment.tv_title: SSTextView get() = requireView().findViewById(R.id.tv_title)!!
