// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout ad_splash_layout.
package kotlinx.android.synthetic.main.ad_splash_layout

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import world.social.group.video.share.R

val Activity.background_image: ImageView get() = findViewById(R.id.background_image)!!
val Activity.skip: TextView get() = findViewById(R.id.skip)!!
val Activity.splash_header: View get() = findViewById(R.id.splash_header)!!
val Activity.splash_logo: ImageView get() = findViewById(R.id.splash_logo)!!
