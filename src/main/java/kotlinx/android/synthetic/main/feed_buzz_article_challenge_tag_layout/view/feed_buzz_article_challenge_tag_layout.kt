// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_buzz_article_challenge_tag_layout, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_buzz_article_challenge_tag_layout.view

import android.view.View
import world.social.group.video.share.R

val View.publish_challenge_tag: View get() = findViewById(R.id.publish_challenge_tag)!!
