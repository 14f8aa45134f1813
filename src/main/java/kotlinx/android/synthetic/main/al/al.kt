// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout al.
package kotlinx.android.synthetic.main.al

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.mediachooser.video.TextureVideoView
import world.social.group.video.share.R

val Activity.actionBarDeleteView: AppCompatImageView get() = findViewById(R.id.actionBarDeleteView)!!
val Activity.playBtn: View get() = findViewById(R.id.playBtn)!!
val Activity.previewImageView: FrescoImageView get() = findViewById(R.id.previewImageView)!!
val Activity.videoTexture: TextureVideoView get() = findViewById(R.id.videoTexture)!!
