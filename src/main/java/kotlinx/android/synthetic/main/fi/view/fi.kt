// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout fi, looked up on the View that holds them.
package kotlinx.android.synthetic.main.fi.view

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import world.social.group.video.share.R

val View.cover: FrescoImageView get() = findViewById(R.id.cover)!!
val View.origin: TextView get() = findViewById(R.id.origin)!!
val View.total_duration: TextView get() = findViewById(R.id.total_duration)!!
