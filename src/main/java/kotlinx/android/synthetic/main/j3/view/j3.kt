// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout j3, looked up on the View that holds them.
package kotlinx.android.synthetic.main.j3.view

import android.view.View
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.mediacover.view.BuzzGifMediaView
import world.social.group.video.share.R

val View.gif_content_view: BuzzFeedContentView get() = findViewById(R.id.gif_content_view)!!
val View.gif_delete_view: View get() = findViewById(R.id.gif_delete_view)!!
val View.gif_media_cover: BuzzGifMediaView get() = findViewById(R.id.gif_media_cover)!!
