// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_buzz_share_footer_layout, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_buzz_share_footer_layout.view

import android.view.View
import android.widget.TextView
import world.social.group.video.share.R

val View.rich_text: TextView get() = findViewById(R.id.rich_text)!!
