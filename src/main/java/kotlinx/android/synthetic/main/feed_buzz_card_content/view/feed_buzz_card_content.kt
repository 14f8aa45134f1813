// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_buzz_card_content, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_buzz_card_content.view

import android.view.View
import com.ss.android.buzz.richspan.RichSpanTextView
import world.social.group.video.share.R

val View.content: RichSpanTextView get() = findViewById(R.id.content)!!
