// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout polaris_package_dialog_free_style_layout.
package kotlinx.android.synthetic.main.polaris_package_dialog_free_style_layout

import android.app.Activity
import android.view.View
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import world.social.group.video.share.R

val Activity.package_bg: FrescoImageView get() = findViewById(R.id.package_bg)!!
val Activity.package_button: FrescoImageView get() = findViewById(R.id.package_button)!!
val Activity.package_cancel: View get() = findViewById(R.id.package_cancel)!!
