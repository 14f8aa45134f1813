// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_buzz_share_content_logout_footer_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_buzz_share_content_logout_footer_view.view

import android.view.View
import android.widget.TextView
import world.social.group.video.share.R

val View.helo_id_label: TextView get() = findViewById(R.id.helo_id_label)!!
