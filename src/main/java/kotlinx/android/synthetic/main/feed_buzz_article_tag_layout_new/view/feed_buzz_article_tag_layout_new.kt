// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_buzz_article_tag_layout_new, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_buzz_article_tag_layout_new.view

import android.view.View
import android.widget.TextView
import world.social.group.video.share.R

val View.publish_time: TextView get() = findViewById(R.id.publish_time)!!
val View.view_nums: TextView get() = findViewById(R.id.view_nums)!!
