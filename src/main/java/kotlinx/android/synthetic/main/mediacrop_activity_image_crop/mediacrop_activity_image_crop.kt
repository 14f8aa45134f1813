// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout mediacrop_activity_image_crop.
package kotlinx.android.synthetic.main.mediacrop_activity_image_crop

import android.app.Activity
import android.view.View
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.cropiwa.CropIwaView
import world.social.group.video.share.R

val Activity.cancel_btn: SSTextView get() = findViewById(R.id.cancel_btn)!!
val Activity.complete_btn: View get() = findViewById(R.id.complete_btn)!!
val Activity.crop_view: CropIwaView get() = findViewById(R.id.crop_view)!!
