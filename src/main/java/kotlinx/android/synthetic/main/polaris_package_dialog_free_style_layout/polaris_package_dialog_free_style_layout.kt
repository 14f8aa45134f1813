// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout polaris_package_dialog_free_style_layout.
package kotlinx.android.synthetic.main.polaris_package_dialog_free_style_layout

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import world.social.group.video.share.R

val Fragment.package_bg: FrescoImageView get() = requireView().findViewById(R.id.package_bg)!!
val Fragment.package_button: FrescoImageView get() = requireView().findViewById(R.id.package_button)!!
val Fragment.package_cancel: View get() = requireView().findViewById(R.id.package_cancel)!!
